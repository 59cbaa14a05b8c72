/*
 * Tests the save-search screen shown after a contact, with LocalApi answering the saved-search
 * create call. The first test picks the daily alert frequency, saves, waits for the screen to
 * finish and checks both the request body and the RESULT_OK handed back. The second test stores a
 * last search that has a price filter in preferences before the screen is built, and checks that a
 * summary replaces the price and bed editors.
 */
package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.filter.MobileListingFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Post-contact save search: saving creates the search, with the alert frequency chosen, on the server and hands the result back to the caller; a last search with filters shows its summary instead of the price and bed editors. */
@RunWith(RobolectricTestRunner.class)
public class PostContactSaveSearchTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // answer returns the server itself, so it can be created and configured in one expression.
        api = new LocalApi().answer("/user/savedSearch/create", "{\"success\":true,\"data\":{\"name\":\"Home\"}}");
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void savingCreatesTheSearchWithTheChosenFrequencyAndReturnsIt() throws Exception {
        PostContactSaveSearchActivity activity = Robolectric.buildActivity(PostContactSaveSearchActivity.class).setup().get();
        View daily = activity.findViewById(R.id.alert_frequency_radio_daily);
        View save = activity.findViewById(R.id.save_search_button);
        // Both views must be visible and laid out with a nonzero height, so the clicks below act
        // on controls a user could reach.
        assertTrue(daily.isShown() && daily.getHeight() > 0 && save.isShown() && save.getHeight() > 0);
        daily.performClick();
        save.performClick();
        LocalApi.waitFor(activity::isFinishing);
        // The recorded create request must carry the chosen frequency as emailFrequency daily.
        assertTrue(api.await("/user/savedSearch/create").contains("\"emailFrequency\":\"daily\""));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSearchWithFiltersShowsItsSummaryWithoutThePriceAndBedEditors() {
        MobileListingFilter last = new MobileListingFilter();
        // A single high price of 2000 is enough for the last search to count as having filters.
        last.setHighPrice(2000.0);
        RuntimeEnvironment.getApplication().getSharedPreferences("galdavoPrefsFile", 0).edit()
                .putString("lastSearch", last.toRequestString()).commit();
        PostContactSaveSearchActivity activity = Robolectric.buildActivity(PostContactSaveSearchActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.filter_summary_pre_set).isShown());
        assertFalse(activity.findViewById(R.id.price_range_seek_bar).isShown());
        assertFalse(activity.findViewById(R.id.studio_check_box).isShown());
    }
}
