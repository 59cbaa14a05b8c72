package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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

/** Post-contact save search: saving creates the search on the server and hands the result back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PostContactSaveSearchTest {
    private HttpServer server;
    private volatile boolean created;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean mine = exchange.getRequestURI().getPath().endsWith("/user/savedSearch/create");
            created |= mine;
            byte[] body = (mine ? "{\"success\":true,\"data\":{\"name\":\"Home\"}}" : "{\"success\":true}").getBytes(StandardCharsets.UTF_8);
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

    @Test
    public void savingCreatesTheSearchAndReturnsIt() throws Exception {
        PostContactSaveSearchActivity activity = Robolectric.buildActivity(PostContactSaveSearchActivity.class).setup().get();
        activity.findViewById(R.id.save_search_button).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(created);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
