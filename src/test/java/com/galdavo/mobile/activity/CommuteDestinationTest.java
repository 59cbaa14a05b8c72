/*
 * Drives the commute destination picker against a loopback server whose saved-points list holds
 * one point, clicks that row and checks that the picker finishes with the point returned as JSON
 * in its result intent. A fresh server is made before each test and stopped after it.
 */
package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.api.data.GaldaVoPlace;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import app.res.ViewIds;

/** Commute destination picker: the user's saved points from the API are listed, and picking one returns it. */
@RunWith(RobolectricTestRunner.class)
public class CommuteDestinationTest {
    /**
     * Made in setUp and stopped in tearDown, so the system properties that point the app at it
     * never outlast one test.
     */
    private CommuteServer server;

    @Before
    public void setUp() throws Exception {
        // Only the saved-points path gets a body of its own; any other request gets
        // CommuteServer's bare success reply.
        server = new CommuteServer(Collections.singletonMap("/user/userPoint/list", CommuteServer.USER_POINTS));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savedPointIsListedAndPickedAsDestination() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommuteDestinationActivity.class);
        CommuteDestinationActivity activity = Robolectric.buildActivity(CommuteDestinationActivity.class, intent).setup().get();
        ListView places = activity.findViewById(ViewIds.places_list);
        // The rows arrive after the API reply, so the test waits for a non-empty list before it
        // counts them.
        LocalApi.waitFor(() -> places.getCount() != 0);
        assertEquals(1, places.getCount());
        // Gives the list explicit bounds before the click is simulated on the row view built from
        // its adapter.
        places.layout(0, 0, 480, 800);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The picked place travels as a JSON string extra, so Gson turns it back into a
        // GaldaVoPlace to compare it with the fields of USER_POINTS.
        GaldaVoPlace place = new Gson().fromJson(shadow.getResultIntent().getStringExtra("galdavoPlace"), GaldaVoPlace.class);
        assertEquals("1 Main St", place.getAddress());
        assertEquals(47.61, place.getLatitude(), 1e-9);
    }
}
