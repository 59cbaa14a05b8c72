/*
 * Opens the commute details screen against a loopback server whose commute-times reply each test
 * picks. The open helper saves a destination in preferences, marks the network online, starts the
 * activity, waits for both requests and drains the main looper, so each test only reads the views.
 * A full times reply should fill the times and enable the routed modes, while an empty one should
 * show the no-route error.
 */
package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.enums.ListingType;
import com.galdavo.mobile.enums.PropertyType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.HashMap;
import java.util.Map;

/** Commute details: the saved destination's times and routes load from the API; a reply without times shows the error state. */
@RunWith(RobolectricTestRunner.class)
public class CommuteDetailsActivityTest {
    /**
     * Made inside open, so each test gets its own server; tearDown stops it, which also clears the
     * API host properties.
     */
    private CommuteServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * timesBody answers /commuteTime, while /commuteRoutes always gets ROUTES.
     */
    private CommuteDetailsActivity open(String timesBody) throws Exception {
        Map<String, String> bodies = new HashMap<>();
        bodies.put("/commuteTime", timesBody);
        bodies.put("/commuteRoutes", CommuteServer.ROUTES);
        server = new CommuteServer(bodies);
        // The active user point is the saved destination; commit writes it synchronously, so it is
        // in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("activeUserPointValue", "{\"id\":7,\"address\":\"1 Main St\",\"lat\":47.61,\"lon\":-122.33}").commit();
        // the device is online, so a reply without times means no route
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the active network, so a query of that network reports
        // internet access.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // These extras describe the listing whose commute is shown; the empty prefetch map
        // supplies no times, so the times come from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommuteDetailsActivity.class)
                .putExtra("listingAlias", "elm1")
                .putExtra("current_listing_lat", 47.6).putExtra("current_listing_long", -122.3)
                .putExtra("preFetchCommuteTimesMap", new HashMap<>())
                .putExtra("markerListingType", ListingType.RENTAL).putExtra("markerPropertyType", PropertyType.LARGE);
        CommuteDetailsActivity activity = Robolectric.buildActivity(CommuteDetailsActivity.class, intent).setup().get();
        // At least two recorded paths means the times and routes requests have reached the server;
        // the sleep gives their replies time to arrive before the looper is drained.
        LocalApi.waitFor(() -> server.paths.size() >= 2);
        Thread.sleep(200);
        // Runs the work the replies posted to the main thread, so the views hold their final state
        // when the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savedDestinationLoadsTimesAndRoutes() throws Exception {
        CommuteDetailsActivity activity = open(CommuteServer.TIMES);
        assertEquals("1 Main St", ((TextView) activity.findViewById(R.id.search_field)).getText().toString());
        // TIMES answers DRIVING 12 and TRANSIT 30, and the screen shows them as 12m and 30m.
        assertEquals("12m", ((TextView) activity.findViewById(R.id.driving_time)).getText().toString());
        assertEquals("30m", ((TextView) activity.findViewById(R.id.transit_time)).getText().toString());
        // the routes enable the modes they cover, and only those
        assertTrue(activity.findViewById(R.id.driving_container).isEnabled());
        assertTrue(activity.findViewById(R.id.transit_container).isEnabled());
        // ROUTES has DRIVING and TRANSIT entries only, so walking stays disabled even though TIMES
        // carries a walking time of 95.
        assertFalse(activity.findViewById(R.id.walking_container).isEnabled());
    }

    @Test
    public void replyWithoutTimesShowsNoRoute() throws Exception {
        // A successful reply whose commuteTimes array is empty, while the device is online, is the
        // no-route case.
        CommuteDetailsActivity activity = open("{\"success\":true,\"data\":{\"origin\":{\"lat\":47.61,\"lon\":-122.33},\"commuteTimes\":[]}}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_container).getVisibility());
        assertEquals(activity.getString(R.string.commute_no_route),
                ((TextView) activity.findViewById(R.id.error_message_top)).getText().toString());
    }
}
