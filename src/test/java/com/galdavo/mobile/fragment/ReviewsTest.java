package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.ReviewsActivity;
import com.galdavo.mobile.api.data.ReviewWrapper;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Area reviews: the reviews the explore page hands over are listed under their average rating; none closes the screen; a signed-in user's helpful tap upvotes one. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {
    private HttpServer server;
    private volatile String voted;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = "{\"success\":true,\"loggedIn\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(reply); }
            if (!body.isEmpty()) voted = body;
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
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.combined_ratings_bar)).getRating(), 0.01f);
        RecyclerView list = activity.findViewById(R.id.rv_listing_extended_reviews);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void noReviewsClosesTheScreen() {
        ReviewsActivity activity = open("[]");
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
        for (int i = 0; i < 200 && helpful.getCurrentTextColor() != activity.getColor(R.color.primary_color); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(voted, voted.contains("\"reviewId\":7") && voted.contains("\"vote\":\"upvoted\""));
        assertEquals(activity.getColor(R.color.primary_color), helpful.getCurrentTextColor());
    }
}
