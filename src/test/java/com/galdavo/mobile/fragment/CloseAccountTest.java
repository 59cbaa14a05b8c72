package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavo.mobile.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Close account: the deletion link opens the privacy page signed for the account's e-mail. */
@RunWith(RobolectricTestRunner.class)
public class CloseAccountTest {
    private HttpServer server;
    private volatile boolean signed;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String json = "{\"success\":true}";
            if (path.endsWith("/user/info")) {
                json = "{\"success\":true,\"loggedIn\":true,\"data\":{\"email\":\"ann@example.com\",\"roles\":[],\"loggedIn\":true}}";
            } else if (path.endsWith("/zillowCcpaAuth/makeSignature")) {
                json = "{\"success\":true,\"loggedIn\":true,\"data\":{\"emailAddress\":\"ann@example.com\",\"signature\":\"sig1\",\"timestamp\":42}}";
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
            if (path.endsWith("/zillowCcpaAuth/makeSignature")) signed = true;
        });
        server.start();
        System.setProperty("galdavo.apiHost", "localhost:" + server.getAddress().getPort());
        System.setProperty("galdavo.apiSecure", "false");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("galdavo.apiHost");
        System.clearProperty("galdavo.apiSecure");
    }

    @Test
    public void deletionLinkOpensThePrivacyPageSignedForTheAccount() throws Exception {
        // Its settings host waits on the main screen's chain, so a plain activity holds it here;
        // not made visible, as the API callbacks arrive on the network thread.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CloseAccountFragment()).commitNow();
        for (int i = 0; i < 200 && !signed; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        TextView link = activity.findViewById(R.id.close_account_text);
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        spans[0].onClick(link);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(browser);
        String url = browser.getDataString();
        assertTrue(url, url.startsWith("https://privacy.example/galdavoSSO?emailAddress=ann%40example.com&signature=sig1"));
    }
}
