package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galdavo.mobile.activity.SendFeedbackActivity;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import app.resources4.IdRes;

/** Send feedback: the form goes to the server with its referer and the screen closes; an empty form sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class SendFeedbackTest {
    private HttpServer server;
    private volatile String posted;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/user/feedback")) {
                posted = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            }
            byte[] body = "{\"success\":true,\"loggedIn\":false,\"data\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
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

    private SendFeedbackActivity open() {
        // Not made visible: the API callback arrives on the network thread (see RecommendedListingsTest).
        return Robolectric.buildActivity(SendFeedbackActivity.class,
                new Intent().putExtra("referer", "settings")).create().start().resume().get();
    }

    @Test
    public void filledFormIsSentWithRefererAndClosesTheScreen() throws Exception {
        SendFeedbackActivity activity = open();
        ((EditText) activity.findViewById(IdRes.c0)).setText("Ann");
        ((EditText) activity.findViewById(IdRes.Z)).setText("ann@example.com");
        ((EditText) activity.findViewById(IdRes.a0)).setText("The map is great");
        activity.findViewById(IdRes.u0).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(posted);
        assertTrue(posted, posted.contains("comment=The map is great") && posted.contains("referer=settings"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFormShowsErrorsAndSendsNothing() throws Exception {
        SendFeedbackActivity activity = open();
        activity.findViewById(IdRes.u0).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((EditText) activity.findViewById(IdRes.c0)).getError());
        assertNotNull(((EditText) activity.findViewById(IdRes.a0)).getError());
        assertNull(posted);
        assertFalse(activity.isFinishing());
    }
}
