/*
 * Checks the alerts list screen, SearchAlertsActivity, against a LocalApi whose list answer holds
 * two daily alerts, ids 11 and 12, with a fallback success body for other paths. setUp logs the
 * session in before each test. The list helper waits for both rows and lays the RecyclerView out
 * at 1080 by 1920, so view holders exist for positions 0 and 1. Tests then click inside rows, call
 * the swipe callback directly, or follow the started intent into the next activity, and read what
 * was sent through api.await and api.requests.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.activity.ResumeSavedSearchActivity;
import com.galdavo.mobile.activity.SearchAlertsActivity;
import com.galdavo.mobile.api.data.SavedSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.resources.ErrorCodesGamma;
import app.resources4.IdRes;

/** Saved searches: the user's alerts are listed, without the empty state's "Create alert" and "Log in"; resume opens a search's results; a swipe deletes one on the server and undo creates it again. */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchesTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Row order matters: position 0 is Ballard two beds (id 11) and position 1 is Fremont (id
        // 12), which the resume and swipe tests rely on.
        api = new LocalApi().answer("/user/savedSearch/list", "{\"success\":true,\"loggedIn\":true,\"data\":["
                + "{\"id\":11,\"name\":\"Ballard two beds\",\"emailFrequency\":\"daily\",\"filter\":{}},"
                + "{\"id\":12,\"name\":\"Fremont\",\"emailFrequency\":\"daily\",\"filter\":{}}]}");
        api.otherwise = "{\"success\":true,\"loggedIn\":true}";
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
    }

    @After
    public void tearDown() {
        api.close();
    }

    /**
     * Waits for exactly two rows, the count in the list answer. It then measures and lays the list
     * out by hand, giving it a size to bind rows into before tests look up holders by position.
     */
    private RecyclerView list(SearchAlertsActivity activity) {
        RecyclerView list = activity.findViewById(ErrorCodesGamma.SAVED_SEARCHES_LIST);
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aSignedInUserWithAlertsSeesNoCreateAlertOrLogIn() {
        SearchAlertsActivity activity = Robolectric.buildActivity(SearchAlertsActivity.class).setup().get();
        list(activity);
        // Both empty-state controls are present in the layout, but neither may be shown once two
        // alerts are listed.
        assertFalse(activity.findViewById(ErrorCodesGamma.CREATE_ALERT_BUTTON).isShown());
        assertFalse(activity.findViewById(ErrorCodesGamma.NO_SEARCHES_SIGN_IN_BUTTON).isShown());
    }

    @Test
    public void resumeOpensTheSearchsResults() {
        SearchAlertsActivity activity = Robolectric.buildActivity(SearchAlertsActivity.class).setup().get();
        // Position 1 is Fremont, so its resume button must start an intent that carries that
        // SavedSearch as a Serializable extra under savedSearch.
        list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(ErrorCodesGamma.resume_btn).performClick();
        Intent resume = shadowOf(activity).getNextStartedActivity();
        assertEquals("Fremont", ((SavedSearch) resume.getSerializableExtra("savedSearch")).getName());
        // Earlier requests are dropped, so the byCoordsV2 request seen next comes from the resume
        // screen rather than from the list.
        api.requests.clear();
        Robolectric.buildActivity(ResumeSavedSearchActivity.class, resume).create().start().resume();
        assertTrue(api.await("/listing/byCoordsV2") != null);
    }

    @Test
    public void swipeDeletesAnAlertAndUndoCreatesItAgain() throws Exception {
        SearchAlertsActivity activity = Robolectric.buildActivity(SearchAlertsActivity.class).setup().get();
        RecyclerView list = list(activity);

        // ItemTouchHelper keeps its Callback in the private field mCallback, which is read by
        // reflection so that onSwiped can be called without a touch gesture.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper swipe = null;
        // The helper is found among the list's item decorations, where ItemTouchHelper registers
        // itself when attached; if there were several, the last one would be kept.
        for (int i = 0; i < list.getItemDecorationCount(); i++)
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) swipe = (ItemTouchHelper) list.getItemDecorationAt(i);
        ((ItemTouchHelper.Callback) callback.get(swipe)).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // Row 0 is id 11, so the delete request must name 11, and the adapter must drop to one row
        // right away.
        assertTrue(api.await("/user/savedSearch/delete").contains("11"));
        assertEquals(1, list.getAdapter().getItemCount());

        // The undo is the snackbar's action button, found by Material's snackbar_action id;
        // clicking it sends a create request carrying the removed alert's name, and the adapter is
        // back to two rows.
        LocalApi.waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(api.await("/user/savedSearch/create").contains("Ballard two beds"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theLastAlertScrollsIntoViewUnderTodaysRecommendations() {
        // Recommendations are answered with one building holding one listing, so that list has the
        // card at position 0 and the See all footer at position 1.
        api.answer("/notifications/recentRecommendations", "{\"success\":true,\"loggedIn\":true,\"data\":{\"buildings\":[{\"listings\":[{\"aliasEncoded\":\"a1\",\"name\":\"Elm Court\"}]}]}}");
        SearchAlertsActivity activity = Robolectric.buildActivity(SearchAlertsActivity.class).setup().get();
        RecyclerView recommendations = activity.findViewById(ErrorCodesGamma.TODAYS_RECOMMENDATIONS_LIST), list = activity.findViewById(ErrorCodesGamma.SAVED_SEARCHES_LIST);
        // Waits for both lists, since the screen fills them from separate requests.
        LocalApi.waitFor(() -> recommendations.getAdapter().getItemCount() > 0 && list.getAdapter().getItemCount() == 2);
        // The last alert, position 1, is scrolled to, and scrolledIntoViewWhole must hold for that
        // row while the recommendations list is still shown.
        list.scrollToPosition(1);
        LocalApi.waitFor(() -> list.getLayoutManager().findViewByPosition(1) != null);
        View last = list.getLayoutManager().findViewByPosition(1);
        assertTrue(recommendations.isShown() && LocalApi.scrolledIntoViewWhole(last));
        // the "See all" footer after the card is only its own container, no blank room under it
        recommendations.scrollToPosition(1);
        LocalApi.waitFor(() -> recommendations.getLayoutManager().findViewByPosition(1) != null);
        View footer = recommendations.getLayoutManager().findViewByPosition(1);
        assertEquals(footer.findViewById(IdRes.FOOTER_CONTAINER).getHeight(), footer.getHeight());
    }
}
