/*
 * Opens the recommended listings screen against a local API stub that answers the
 * recent-recommendations path. It waits for the footer progress bar to stop showing, then checks
 * whether the list or the empty view is visible. One answer nests two listings under a single
 * building and expects the footer to read "2 listings". The other has no buildings and expects the
 * empty view in place of the list.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.activity.RecommendedListingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.ViewIds;

/** Today's recommendations: the listings the server recommends fill the list; none shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedListingsTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
    }

    @After
    public void tearDown() {
        api.close();
    }

    /**
     * Returns only once loading has ended, judged by the footer progress bar no longer being
     * visible.
     */
    private RecommendedListingsActivity openAndWait() throws Exception {
        // Not made visible: the API callbacks arrive on the network thread, and a window that is
        // not attached lets them set the views there.
        RecommendedListingsActivity activity = Robolectric.buildActivity(RecommendedListingsActivity.class).create().start().resume().get();
        View progress = activity.findViewById(ViewIds.footerProgressBar);
        // The progress view is looked up once, and waitFor polls its visibility until the
        // condition holds.
        LocalApi.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        return activity;
    }

    @Test
    public void recommendedListingsFillTheList() throws Exception {
        // Two listings sit inside one building. The footer must read "2 listings", so listings are
        // counted, not buildings.
        api.answer("/notifications/recentRecommendations", "{\"success\":true,\"loggedIn\":true,\"data\":{\"buildings\":[{\"listings\":["
                + "{\"aliasEncoded\":\"a1\",\"name\":\"Elm Court\"},{\"aliasEncoded\":\"a2\",\"name\":\"Oak House\"}]}]}}");
        RecommendedListingsActivity activity = openAndWait();
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.recyclerView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.noRecommendedListings).getVisibility());
        assertEquals("2 listings", ((TextView) activity.findViewById(ViewIds.footerTextView)).getText().toString());
    }

    @Test
    public void noRecommendationsShowsTheEmptyView() throws Exception {
        // An empty buildings array must show the empty view and hide the list.
        api.answer("/notifications/recentRecommendations", "{\"success\":true,\"loggedIn\":true,\"data\":{\"buildings\":[]}}");
        RecommendedListingsActivity activity = openAndWait();
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.noRecommendedListings).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.recyclerView).getVisibility());
    }
}
