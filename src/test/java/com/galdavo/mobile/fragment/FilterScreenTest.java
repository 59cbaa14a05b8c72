/*
 * Runs the filter screen under Robolectric against a local API whose listing-count endpoint
 * answers with seven listings. Each test opens the activity with a default MobileListingFilter and
 * waits until the view it needs exists. It then clears the recorded requests, so the only request
 * left is the one the interaction sends. Last, it checks that request and what the screen shows.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.activity.FilterActivity;
import com.galdavo.mobile.filter.MobileListingFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.ViewIds;

/**
 * Filter screen (views): a changed filter is counted live by the server; reset clears the change. The price bar
 * searches the price its label shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterScreenTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // The 7 in this answer is the count the result line must show once a change is made.
        api = new LocalApi().answer("/listing/byCoordsV2", "{\"success\":true,\"data\":{\"numListingsAvailable\":7,\"buildings\":[]}}");
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void changeIsCountedLiveAndResetClearsIt() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class,
                new Intent().putExtra("mobileListingFilter", new MobileListingFilter())).setup().get();
        LocalApi.waitFor(() -> activity.findViewById(ViewIds.furnished_checkbox) != null);
        // Requests sent while the screen opened are dropped here, so the await below sees the one
        // the click caused.
        api.requests.clear();
        CheckBox furnished = activity.findViewById(ViewIds.furnished_checkbox);
        furnished.performClick();
        assertTrue(api.await("/listing/byCoordsV2").contains("furnished"));
        TextView count = activity.findViewById(ViewIds.filter_result_desc);
        // The result text changes only after the answer is handled, so wait for it before the
        // assertion.
        LocalApi.waitFor(() -> count.getText().toString().contains("7"));
        assertTrue(count.getText().toString(), count.getText().toString().contains("7"));

        activity.findViewById(ViewIds.clear_filter_button).performClick();
        LocalApi.waitFor(() -> true);
        assertFalse(furnished.isChecked());
        // Once the filter is back to its default, the clear button must be gone from the layout,
        // not merely disabled.
        assertEquals(View.GONE, activity.findViewById(ViewIds.clear_filter_button).getVisibility());
    }

    @Test
    public void aTouchBetweenPriceNotchesSearchesThePriceTheLabelShows() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class,
                new Intent().putExtra("mobileListingFilter", new MobileListingFilter())).setup().get();
        LocalApi.waitFor(() -> activity.findViewById(ViewIds.price_range_bar) != null);
        View bar = activity.findViewById(ViewIds.price_range_bar);
        assertTrue(bar.getWidth() > 0 && LocalApi.scrolledIntoViewWhole(bar));
        api.requests.clear();
        // Taps at 30% of the bar's width.
        LocalApi.tapAt(bar, 0.3f); // between two notches

        String label = ((TextView) activity.findViewById(ViewIds.price_range_text)).getText().toString();
        String request = api.await("/listing/byCoordsV2");
        // Both sides reduce to digits. A label "$1,200" gives "1200", and a request containing
        // "&lowPrice=1200&" gives "1200" from the capture group. (?s) lets .* cross line breaks in
        // the request text. If there is no lowPrice, the whole request is left unchanged, so the
        // assertion fails and its message shows both texts.
        assertEquals(label + " | " + request, label.replaceAll("\\D", ""),
                request.replaceAll("(?s).*[?&]lowPrice=(\\d+).*", "$1"));
    }
}
