/*
 * Starts MainActivity with LocalApi answering the area lookups with one city and its reviews. It
 * then finds the explore page nested under the search fragment. Both tests poll because the area,
 * the reviews and the sub-areas arrive asynchronously. exploreOf goes through two fragment
 * managers and returns null until both fragments exist, so the waits use it as a readiness check.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.MainActivity;
import com.galdavo.mobile.activity.ReviewsActivity;
import com.galdavo.mobile.api.data.ReviewWrapper;
import com.galdavo.mobile.fragment.compose.viewmodels.SearchModeViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The Search tab on an area opens on the area's explore page: its top reviews from the server, "view more" opens all of them, and an area link searches that area. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    /**
     * The same area, id 7, answers both the by-IP and the best-fit lookups.
     */
    private static final String AREA = "{\"success\":true,\"data\":{\"id\":\"7\",\"name\":\"Seattle\",\"type\":\"city\","
            + "\"minLat\":47.5,\"maxLat\":47.7,\"minLon\":-122.4,\"maxLon\":-122.2}}";
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Three reviews come back, and the third has no message. The test expects two rows in the
        // top list, while "view more" carries all three.
        api = new LocalApi().answer("/area/byIp", AREA).answer("/area/bestfit", AREA)
                .answer("/review/forArea", "{\"success\":true,\"data\":{\"reviewsSummary\":{\"averageStarLevel\":4.0,\"numReviews\":3},"
                        + "\"reviews\":[{\"reviewId\":1,\"starLevel\":5,\"reviewMessage\":\"Quiet\"},"
                        + "{\"reviewId\":2,\"starLevel\":4,\"reviewMessage\":\"Sunny\"},{\"reviewId\":3,\"starLevel\":3}]}}");
        GaldaVoApplication.getInstance().getAnalyticsManager().clearFirstTimeRun();
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void searchTabOnAnAreaShowsItsReviewsAndViewMoreOpensThemAll() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The one-element array lets the lambda store the fragment it found, for use after the
        // wait.
        Fragment[] explore = new Fragment[1];
        LocalApi.waitFor(() -> (explore[0] = exploreOf(main)) != null && explore[0].getView() != null
                && ((RecyclerView) explore[0].getView().findViewById(R.id.h0)).getAdapter() != null);
        // The review request must carry the area's id, 7.
        assertTrue(api.await("/review/forArea").contains("id=7"));

        RecyclerView topReviews = explore[0].getView().findViewById(R.id.h0);
        assertEquals(2, topReviews.getAdapter().getItemCount());

        explore[0].getView().findViewById(R.id.k0).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ReviewsActivity.class.getName(), next.getComponent().getClassName());
        // The started activity receives every review through the reviewWrapper extra, which holds
        // three here.
        assertEquals(3, next.<ReviewWrapper>getParcelableExtra("reviewWrapper").getReviews().size());
    }

    @Test
    public void anAreaLinkSearchesThatArea() {
        // One sub-area with id 9 is returned, so the area list below should hold exactly one
        // child.
        api.answer("/area/subAreas", "{\"success\":true,\"data\":{\"areas\":[{\"id\":\"9\",\"name\":\"Ballard\",\"type\":\"neighborhood\","
                + "\"minLat\":47.6,\"maxLat\":47.7,\"minLon\":-122.4,\"maxLon\":-122.3}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView[] areas = new RecyclerView[1];
        // The wait succeeds only when that list has exactly one child; the list is stored in the
        // array for the click.
        LocalApi.waitFor(() -> exploreOf(main) != null && exploreOf(main).getView() != null
                && (areas[0] = exploreOf(main).getView().findViewById(R.id.O).findViewById(R.id.N)).getChildCount() == 1);
        areas[0].getChildAt(0).performClick();
        // Choosing an area removes the explore page from the search fragment, and the test polls
        // until it is gone.
        LocalApi.waitFor(() -> exploreOf(main) == null);
        Fragment search = main.getSupportFragmentManager().findFragmentById(R.id.contentFragmentContainer);
        // The area id 9 of the tapped link is now in the search filter.
        assertEquals("9", new ViewModelProvider(search).get(SearchModeViewModel.class).getFilter().getValue().getAreaId());
    }

    /**
     * Returns null when the search fragment or its inner fragment is missing, so callers can poll
     * without null checks of their own.
     */
    private static Fragment exploreOf(MainActivity main) {
        Fragment search = main.getSupportFragmentManager().findFragmentById(R.id.contentFragmentContainer);
        return search == null ? null : search.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
