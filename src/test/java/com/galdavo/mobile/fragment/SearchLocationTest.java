/*
 * Types a place name into SearchLocationActivity and follows the suggestion flow through LocalApi:
 * the autocomplete request, the pick of a suggestion row, the byResourceId lookup, and finally the
 * recent list in shared preferences. The one autocomplete answer is a city, Seattle, WA, with
 * resourceId r1, which the later assertions look for.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.activity.SearchLocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.ViewIds;

/** Location search: typing asks the autocomplete; a picked area is looked up and kept first among the recent locations. */
@RunWith(RobolectricTestRunner.class)
public class SearchLocationTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi().answer("/area/autocompleteV2",
                "{\"success\":true,\"data\":[{\"type\":\"city\",\"name\":\"Seattle, WA\",\"id\":\"a1\",\"resourceId\":\"r1\"}]}");
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void typedTextSuggestsAreasAndAPickIsLookedUpAndRemembered() {
        SearchLocationActivity activity = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
        ((EditText) activity.findViewById(ViewIds.toolbar_search_box)).setText("Seattle");
        assertTrue(api.await("/area/autocompleteV2").contains("Seattle"));
        RecyclerView list = activity.findViewById(ViewIds.suggestions_recycler_view);
        // A one-element array lets the lambda below store the position it finds; -1 means none
        // yet.
        int[] area = {-1};
        LocalApi.waitFor(() -> {
            // The list is measured and laid out inside each poll, so rows exist as soon as the
            // adapter has them.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Records the last position whose view type is 3, and the wait ends once one exists.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) == 3) area[0] = i;
            return area[0] >= 0;
        });
        list.findViewHolderForAdapterPosition(area[0]).itemView.performClick();
        // The pick must look up r1, the resourceId from the autocomplete answer.
        assertTrue(api.await("/area/byResourceId").contains("r1"));
        // Read with an empty default, so a missing recentAreaLocations_0 entry fails the contains
        // check and prints an empty message.
        String recent = activity.getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE).getString("recentAreaLocations_0", "");
        assertTrue(recent, recent.contains("Seattle, WA"));
    }
}
