package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galdavo.mobile.activity.RecommendedListingsActivity;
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

import app.res.ViewIds;

/** Today's recommendations: the listings the server recommends fill the list; none shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedListingsTest {
    private HttpServer server;
    private volatile String recommendations;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean mine = exchange.getRequestURI().getPath().endsWith("/notifications/recentRecommendations");
            byte[] body = (mine ? recommendations : "{\"success\":true}").getBytes(StandardCharsets.UTF_8);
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

    private RecommendedListingsActivity openAndWait() throws Exception {
        // Not made visible: the API callbacks arrive on the network thread, and a window that is
        // not attached lets them set the views there.
        RecommendedListingsActivity activity = Robolectric.buildActivity(RecommendedListingsActivity.class).create().start().resume().get();
        View progress = activity.findViewById(ViewIds.footerProgressBar);
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void recommendedListingsFillTheList() throws Exception {
        recommendations = "{\"success\":true,\"loggedIn\":true,\"data\":{\"buildings\":[{\"listings\":["
                + "{\"aliasEncoded\":\"a1\",\"name\":\"Elm Court\"},{\"aliasEncoded\":\"a2\",\"name\":\"Oak House\"}]}]}}";
        RecommendedListingsActivity activity = openAndWait();
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.recyclerView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.noRecommendedListings).getVisibility());
        assertEquals("2 listings", ((TextView) activity.findViewById(ViewIds.footerTextView)).getText().toString());
    }

    @Test
    public void noRecommendationsShowsTheEmptyView() throws Exception {
        recommendations = "{\"success\":true,\"loggedIn\":true,\"data\":{\"buildings\":[]}}";
        RecommendedListingsActivity activity = openAndWait();
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.noRecommendedListings).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.recyclerView).getVisibility());
    }
}
