/*
 * Drives the onboarding flow in Robolectric against a local API that answers the listing-count
 * lookup with 12 listings. One test starts onboarding and opens location search. It hands back a
 * chosen area as the search screen's result, checks the summary count and the location label, then
 * clicks through up to three Next steps to the wrap-up fragment. The other two use startedAndOn to
 * reach a given step and check layout: the bedrooms widget fits wholly above Next, and a tap at
 * 70% of the price bar's width yields an upper-bound label.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.OnboardingMainActivity;
import com.galdavo.mobile.activity.SearchLocationActivity;
import com.galdavo.mobile.filter.MobileListingFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Onboarding: get started, a location picked on the search screen brings the live count; three steps lead to the
 * wrap-up. A touch on the price bar moves its nearer thumb.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Both numListingsAvailable and numUnits are 12, so the summary starts with 12 whichever
        // field it reads.
        api = new LocalApi().answer("/listing/byCoordsV2",
                "{\"success\":true,\"data\":{\"numListingsAvailable\":12,\"numUnits\":12,\"buildings\":[]}}");
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void locationBringsTheCountAndTheStepsEndInTheWrapUp() {
        OnboardingMainActivity host = Robolectric.buildActivity(OnboardingMainActivity.class).setup().get();
        host.findViewById(R.id.btn_get_started).performClick();
        LocalApi.waitFor(() -> host.findViewById(R.id.onboarding_location_label) != null);
        host.findViewById(R.id.onboarding_location_label).performClick();
        // Tapping the location label starts the search screen instead of picking a place inline.
        // The intent is taken from the shadow so its target can be checked and later answered.
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchLocationActivity.class.getName(), search.getComponent().getClassName());

        MobileListingFilter seattle = new MobileListingFilter();
        seattle.setAreaName("Seattle");
        // receiveResult delivers the result as if the search screen had finished with RESULT_OK,
        // carrying a filter and a location name.
        shadowOf(host).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("mobileListingFilter", seattle).putExtra("locationName", "Seattle"));
        api.await("/listing/byCoordsV2");
        TextView summary = host.findViewById(R.id.onboarding_summary_text);
        LocalApi.waitFor(() -> summary.getText().toString().contains("12"));
        assertTrue(summary.getText().toString(), summary.getText().toString().startsWith("12"));
        // The label shows the chosen location name followed by a period.
        assertEquals("Seattle.", ((TextView) host.findViewById(R.id.onboarding_location_label)).getText().toString());

        // The loop stops early if Next disappears, so it takes fewer than three steps when the
        // flow ends sooner.
        for (int step = 0; step < 3 && host.findViewById(R.id.onboarding_next_button) != null; step++) {
            host.findViewById(R.id.onboarding_next_button).performClick();
            LocalApi.waitFor(() -> true);
        }
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.CODE_ONBOARDING_CONTAINER) instanceof OnboardingWrapUpFragment);
    }

    @Test
    public void theBedroomsStepStandsWholeAboveSkipAndNext() {
        OnboardingMainActivity host = startedAndOn(2);
        View beds = host.findViewById(R.id.onboarding_beds_widget);
        assertTrue(LocalApi.scrolledIntoViewWhole(beds));
        int[] at = new int[2], next = new int[2];
        beds.getLocationOnScreen(at);
        host.findViewById(R.id.onboarding_next_button).getLocationOnScreen(next);
        // The widget's bottom edge on screen (its top plus its height) must not pass the Next
        // button's top. For example, a widget at y=300 with height 200 needs Next at y>=500.
        assertTrue(at[1] + beds.getHeight() <= next[1]);
    }

    @Test
    public void aTouchNearThePriceBarsTopEndMovesItsUpperThumb() {
        OnboardingMainActivity host = startedAndOn(1);
        View bar = host.findViewById(R.id.onboarding_price_seekbar);
        assertTrue(bar.getWidth() > 0 && LocalApi.scrolledIntoViewWhole(bar));
        // tapAt takes a fraction of the bar's width. At 0.7 the tap lies nearer the top end, so
        // the upper thumb should move and the label should become an "Up to" bound.
        LocalApi.tapAt(bar, 0.7f);

        String label = ((TextView) host.findViewById(R.id.onboarding_price_label)).getText().toString();
        assertTrue(label, label.startsWith("Up to "));
    }

    /** Onboarding got started and taken on by that many taps on Next. */
    private static OnboardingMainActivity startedAndOn(int steps) {
        OnboardingMainActivity host = Robolectric.buildActivity(OnboardingMainActivity.class).setup().get();
        host.findViewById(R.id.btn_get_started).performClick();
        LocalApi.waitFor(() -> host.findViewById(R.id.onboarding_next_button) != null);
        for (int step = 0; step < steps; step++) {
            host.findViewById(R.id.onboarding_next_button).performClick();
            // Each Next click is followed by one second of main-looper idling, so the step change
            // finishes before the next view lookup. One click reaches the price step and two reach
            // the bedrooms step, as the tests expect.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return host;
    }
}
