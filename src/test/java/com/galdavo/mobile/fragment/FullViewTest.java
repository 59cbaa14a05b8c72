package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavo.mobile.activity.FullViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.res.ViewIds;

/**
 * Listing details: opened from its host with a listing alias, the page loads that listing and shows it;
 * the favorite button saves it; a listing the server cannot give closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FullViewTest {
    private HttpServer server;
    private volatile String requestedAlias;
    private volatile String favoriteRequest;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = "{\"success\":true}";
            if (exchange.getRequestURI().getPath().endsWith("/user/item/create")) {
                favoriteRequest = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                        + exchange.getRequestURI().getRawQuery();
            } else if (String.valueOf(exchange.getRequestURI().getRawQuery()).contains("alias=gone")) {
                body = "{\"success\":false}";
            } else if (exchange.getRequestURI().getPath().endsWith("/listing/byAliasV2")) {
                requestedAlias = exchange.getRequestURI().getQuery();
                body = "{\"success\":true,\"data\":{\"geo\":{\"lat\":47.6,\"lon\":-122.3},\"listings\":[{"
                        + "\"aliasEncoded\":\"elm1\",\"name\":\"Elm Court\",\"active\":true,\"hasTotalMonthlyPrice\":false,"
                        + "\"costsAndFeesDisplayInfo\":{},\"totalMonthlyPriceDisplayInfo\":{},"
                        + "\"floorplans\":[{\"modelId\":\"m1\",\"name\":\"The Birch\",\"beds\":\"1\",\"baths\":\"1\",\"low\":\"1500\"}],"
                        + "\"address\":{\"street\":\"12 Elm St\",\"city\":\"Seattle\",\"state\":\"WA\",\"zip\":\"98101\"}}]}}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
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

    private FullViewActivity open(String alias) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullViewActivity.class)
                .putExtra("listingAlias", alias);
        FullViewActivity activity = Robolectric.buildActivity(FullViewActivity.class, intent).create().start().resume().get();
        View progress = activity.findViewById(ViewIds.full_view_progress);
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listingOpenedByAliasIsLoadedAndShown() throws Exception {
        FullViewActivity activity = open("elm1");
        assertTrue(requestedAlias, requestedAlias.contains("alias=elm1"));
        assertEquals("Elm Court", ((TextView) activity.findViewById(ViewIds.full_view_listing_name)).getText().toString());
        assertEquals("12 Elm St \nSeattle, WA 98101",
                ((TextView) activity.findViewById(ViewIds.full_view_listing_address)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.full_view_contact_button).getVisibility());
        // the floor plans show under the details
        assertTrue(((ViewGroup) activity.findViewById(ViewIds.full_view_floor_plans_container)).getChildCount() > 0);
    }

    @Test
    public void favoriteButtonSavesTheListing() throws Exception {
        TextView favorite = open("elm1").findViewById(ViewIds.full_view_favorite_button);
        assertEquals("Save", favorite.getText().toString());
        favorite.performClick();
        for (int i = 0; i < 100 && favoriteRequest == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Saved", favorite.getText().toString());
        assertTrue(favoriteRequest, favoriteRequest.contains("elm1"));
    }

    @Test
    public void listingThatCannotBeLoadedClosesThePage() throws Exception {
        assertTrue(open("gone").isFinishing());
    }
}
