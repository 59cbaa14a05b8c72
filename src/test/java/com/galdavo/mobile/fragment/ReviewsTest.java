/*
 * Builds ReviewsActivity from a ReviewWrapper that Gson parses from test-written JSON with a
 * 4.5-star average. It checks the rating bar, the list and the row actions against a local API
 * stub that gives a default success answer. An empty review list must finish the screen with a
 * toast. Signed-in tests click a row's helpful or report control and check the vote request, the
 * button colour and the report form. Two of them use 30 reviews, so scrolling recycles row views,
 * and they check that a voted or reported look stays with its review's position.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.ReviewsActivity;
import com.galdavo.mobile.api.data.ReviewWrapper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Area reviews: the reviews the explore page hands over are listed under their average rating; none closes the screen; a signed-in user's helpful tap upvotes one and report tap opens its report form. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        api.otherwise = "{\"success\":true,\"loggedIn\":true}";
    }

    @After
    public void tearDown() {
        api.close();
    }

    /**
     * Wraps the given reviews array in a wrapper whose summary has averageStarLevel 4.5 and passes
     * it as the reviewWrapper extra. setup runs the activity through create, start and resume.
     */
    private ReviewsActivity open(String reviews) {
        ReviewWrapper wrapper = new Gson().fromJson(
                "{\"reviewsSummary\":{\"averageStarLevel\":4.5},\"reviews\":" + reviews + "}", ReviewWrapper.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewsActivity.class).putExtra("reviewWrapper", wrapper);
        return Robolectric.buildActivity(ReviewsActivity.class, intent).setup().get();
    }

    @Test
    public void reviewsAreListedUnderTheirAverageRating() {
        ReviewsActivity activity = open("[{\"reviewId\":1,\"starLevel\":5,\"reviewMessage\":\"Quiet\"},"
                + "{\"reviewId\":2,\"starLevel\":4,\"reviewMessage\":\"Sunny\"},{\"reviewId\":3,\"starLevel\":4}]");
        // The rating bar must show the summary's 4.5, within 0.01.
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.combined_ratings_bar)).getRating(), 0.01f);
        RecyclerView list = activity.findViewById(R.id.rv_listing_extended_reviews);
        // All three reviews are listed, including the third, which has no message.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void noReviewsClosesTheScreen() {
        ReviewsActivity activity = open("[]");
        // With an empty array the activity finishes during setup and shows a "No reviews" toast.
        assertTrue(activity.isFinishing());
        assertEquals("No reviews", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpfulTapOfASignedInUserUpvotesTheReview() throws Exception {
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
        ReviewsActivity activity = open("[{\"reviewId\":7,\"starLevel\":5,\"reviewMessage\":\"Quiet\"}]");
        RecyclerView list = activity.findViewById(R.id.rv_listing_extended_reviews);
        TextView helpful = list.getChildAt(0).findViewById(R.id.helpful_btn);
        helpful.performClick();
        // The test first waits for the helpful button's text to turn the primary colour. It then
        // checks that the vote request carries reviewId 7 and vote upvoted.
        LocalApi.waitFor(() -> helpful.getCurrentTextColor() == activity.getColor(R.color.primary_color));
        String voted = api.await("/review/vote");
        assertTrue(voted, voted.contains("\"reviewId\":7") && voted.contains("\"vote\":\"upvoted\""));
        assertEquals(activity.getColor(R.color.primary_color), helpful.getCurrentTextColor());
    }

    @Test
    public void reportTapOfASignedInUserOpensTheReportForm() {
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
        ReviewsActivity activity = open("[{\"reviewId\":7,\"starLevel\":5,\"reviewMessage\":\"Quiet\"}]");
        View row = ((RecyclerView) activity.findViewById(R.id.rv_listing_extended_reviews)).getChildAt(0);
        View form = row.findViewById(R.id.reporting_area);
        assertEquals(View.GONE, form.getVisibility());
        row.findViewById(R.id.report_btn).performClick();
        assertEquals(View.VISIBLE, form.getVisibility());
    }

    @Test
    public void helpfulVoteStaysWithItsReviewWhenTheListScrollsOnBeforeTheAnswer() {
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
        StringBuilder reviews = new StringBuilder();
        for (int id = 1; id <= 30; id++) reviews.append(id > 1 ? "," : "").append("{\"reviewId\":").append(id).append(",\"starLevel\":5,\"reviewMessage\":\"Review ").append(id).append("\"}");
        ReviewsActivity activity = open("[" + reviews + "]");
        RecyclerView list = activity.findViewById(R.id.rv_listing_extended_reviews);
        // The first review is voted, then the list scrolls far down, so the first row's view can
        // be recycled for another review before the vote answer arrives.
        list.getChildAt(0).findViewById(R.id.helpful_btn).performClick();
        list.scrollBy(0, 100000); // the user scrolls on while the vote is in flight
        api.await("/review/vote");
        // After scrolling back to the top, the view at position 0, whichever holder it now is,
        // must show the voted colour.
        list.scrollBy(0, -100000);
        LocalApi.waitFor(() -> firstHelpfulColor(list) == activity.getColor(R.color.primary_color));
        assertEquals(activity.getColor(R.color.primary_color), firstHelpfulColor(list));
    }

    @Test
    public void aReportedReviewsLookStaysWithItWhenTheListScrolls() {
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
        StringBuilder reviews = new StringBuilder();
        for (int id = 1; id <= 30; id++) reviews.append(id > 1 ? "," : "").append("{\"reviewId\":").append(id).append(",\"starLevel\":5,\"reviewMessage\":\"Review ").append(id).append("\"}");
        RecyclerView list = open("[" + reviews + "]").findViewById(R.id.rv_listing_extended_reviews);
        View row = list.getChildAt(0);
        row.findViewById(R.id.report_btn).performClick();
        ((EditText) row.findViewById(R.id.inapp_rpt_text)).setText("Spam");
        row.findViewById(R.id.inapp_submit).performClick();
        // The report button becomes disabled once the report has gone through, and the test waits
        // for that.
        LocalApi.waitFor(() -> !row.findViewById(R.id.report_btn).isEnabled());
        // Each pass scrolls 50 pixels and checks every row on screen. Only position 0 may have a
        // disabled report button, so a recycled view that carried the reported look to another
        // review fails the test.
        while (list.canScrollVertically(1)) { // the rows that take the reported row's place can be reported
            list.scrollBy(0, 50);
            for (int i = 0; i < list.getChildCount(); i++) {
                View shown = list.getChildAt(i);
                assertTrue(list.getChildAdapterPosition(shown) == 0 || shown.findViewById(R.id.report_btn).isEnabled());
            }
        }
        list.scrollBy(0, -100000);
        // Back at the top, the row at position 0 must show "Reported" in its report text.
        assertEquals("Reported", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.fp_rpt_txt)).getText().toString());
    }

    /**
     * Looks up position 0 through the layout manager, because after scrolling the first child need
     * not be position 0. findViewByPosition returns null when that position is not laid out, and
     * the cast chain would then throw.
     */
    private static int firstHelpfulColor(RecyclerView list) {
        return ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.helpful_btn)).getCurrentTextColor();
    }
}
