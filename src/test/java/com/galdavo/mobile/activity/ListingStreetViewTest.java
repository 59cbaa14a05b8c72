/*
 * Tests the street-view screen against an in-process HTTP server bound to loopback on a free port.
 * The server answers the URL-signing call with a signed URL that points back at its own /metadata
 * path, and answers that path with whatever JSON the test last put in the metadata field. Each
 * test therefore picks the panorama outcome just by setting that field before opening the screen.
 * setUp points the app's API host properties at the server, and tearDown stops the server and
 * clears the properties.
 */
package com.galdavo.mobile.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galdavo.mobile.LocalApi;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Street view: the signed metadata URL is checked, and a panorama is shown where one exists; else the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class ListingStreetViewTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread writes it just
     * before opening the screen.
     */
    private volatile String metadata;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the default, so
        // parallel runs don't collide on a fixed port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Built once from the chosen port so that the signed URL handed back leads the screen's
        // second request to this same server.
        String base = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Three cases by path: any path ending in the signing route gets a signed URL to base
            // + /metadata, exactly /metadata gets the test's JSON, and every other path gets a
            // bare success answer.
            String answer = path.endsWith("/googlemaps/sign/url") ? "{\"success\":true,\"data\":{\"signedUrl\":\"" + base + "/metadata\"}}"
                    : path.equals("/metadata") ? metadata : "{\"success\":true}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        // These must be in place before the activity is built in open(), since its API calls take
        // the host from them; apiSecure false keeps the calls on plain HTTP to match this server.
        System.setProperty("galdavo.apiHost", "localhost:" + server.getAddress().getPort());
        System.setProperty("galdavo.apiSecure", "false");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("galdavo.apiHost");
        System.clearProperty("galdavo.apiSecure");
    }

    private ListingStreetViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListingStreetViewActivity.class)
                .putExtra("lat", 40.0).putExtra("lon", -74.0).putExtra("address", "1 Main St");
        // Driven through create, start and resume so the screen's metadata lookup has begun before
        // the test waits on it.
        return Robolectric.buildActivity(ListingStreetViewActivity.class, intent).create().start().resume().get();
    }

    @Test
    public void panoramaIsShownWhereOneExists() throws Exception {
        // An OK status with a pano id means a panorama exists; its location is slightly off the
        // listing's coordinates (-74.001 against -74.0).
        metadata = "{\"status\":\"OK\",\"pano_id\":\"pano1\",\"location\":{\"lat\":40.0,\"lng\":-74.001}}";
        ListingStreetViewActivity activity = open();
        String tag = SupportStreetViewPanoramaFragment.class.getSimpleName();
        // The fragment is added only after both the signing and the metadata answers arrive, so
        // the test waits for it before asserting.
        LocalApi.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    @Test
    public void noPanoramaShowsUnavailableAlert() throws Exception {
        // ZERO_RESULTS with no pano id is the case where no panorama exists near the listing.
        metadata = "{\"status\":\"ZERO_RESULTS\"}";
        open();
        LocalApi.waitFor(() -> unavailableShown());
        assertTrue(unavailableShown());
    }

    private static boolean unavailableShown() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Takes the most recent alert dialog; String.valueOf turns a null message into the text
        // "null" rather than throwing, and the check matches a substring, not the whole message.
        return dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getMessage()).contains("not available");
    }
}
