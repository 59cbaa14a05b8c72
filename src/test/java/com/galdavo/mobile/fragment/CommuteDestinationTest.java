package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.activity.CommuteDestinationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.ViewIds;

/** Commute destination: the user's saved places are offered, and a picked one is handed back as the destination. */
@RunWith(RobolectricTestRunner.class)
public class CommuteDestinationTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi().answer("/user/userPoint/list", "{\"success\":true,\"data\":"
                + "[{\"id\":5,\"name\":\"Work\",\"address\":\"400 Pine St, Seattle\",\"lat\":47.61,\"lon\":-122.33}]}");
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void aSavedPlaceIsHandedBackAsTheDestination() {
        CommuteDestinationActivity activity = Robolectric.buildActivity(CommuteDestinationActivity.class).setup().get();
        ListView places = activity.findViewById(ViewIds.places_list);
        LocalApi.waitFor(() -> places.getAdapter().getCount() > 0);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        LocalApi.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String place = shadowOf(activity).getResultIntent().getStringExtra("galdavoPlace");
        assertTrue(place, place.contains("400 Pine St, Seattle") && place.contains("47.61"));
    }
}
