/*
 * Opens the filter screen with a filter in its intent, changes one choice through the screen's own
 * widgets and presses back. It then reads the filter that the screen set as its result. A LocalApi
 * stays open around each screen so its API calls are answered.
 */
package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.enums.Bed;
import com.galdavo.mobile.enums.ListingType;
import com.galdavo.mobile.filter.MobileListingFilter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The classic filter screen with its checkbox-row widgets: a choice goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    @Test
    public void twoBedroomsChosenInTheBedsRowGoBackInTheFilter() throws Exception {
        try (LocalApi api = new LocalApi()) {
            MobileListingFilter filter = new MobileListingFilter();
            filter.setAreaName("Seattle");
            FilterActivity screen = Robolectric.buildActivity(FilterActivity.class,
                    new Intent().putExtra("mobileListingFilter", filter)).setup().get();
            // Runs the work the screen posted during setup before its rows are touched.
            ShadowLooper.idleMainLooper();
            // The beds row tags its option views with Bed values, so the tag finds the two-bedroom
            // view.
            screen.findViewById(R.id.beds_container).findViewWithTag(Bed.TWO).performClick();
            // Pressing back is what sets the chosen filter as the screen's result.
            screen.onBackPressed();

            MobileListingFilter chosen = Shadows.shadowOf(screen).getResultIntent().getParcelableExtra("mobileListingFilter");
            assertEquals(List.of(Bed.TWO), chosen.beds);
        }
    }

    @Test
    public void anExcludedTypeTappedInItsRowGoesBackIncluded() throws Exception {
        try (LocalApi api = new LocalApi()) {
            MobileListingFilter filter = new MobileListingFilter();
            // Taking ROOM out of the listing types makes it start as an excluded type.
            filter.getListingTypes().remove(ListingType.ROOM);
            FilterActivity screen = Robolectric.buildActivity(FilterActivity.class,
                    new Intent().putExtra("mobileListingFilter", filter)).setup().get();
            ShadowLooper.idleMainLooper();
            // The test takes the first child of the exclude row as the ROOM entry.
            View room = ((ViewGroup) screen.findViewById(R.id.exclude_layout)).getChildAt(0);
            // A tap at the centre only lands on the view if all of it is on screen, so that is
            // checked first.
            assertTrue(LocalApi.scrolledIntoViewWhole(room));
            LocalApi.tapAtCentre(room);
            ShadowLooper.idleMainLooper();
            screen.onBackPressed();

            MobileListingFilter chosen = Shadows.shadowOf(screen).getResultIntent().getParcelableExtra("mobileListingFilter");
            // The returned types serve as the failure message, showing what came back.
            assertTrue(chosen.getListingTypes().toString(), chosen.getListingTypes().contains(ListingType.ROOM));
        }
    }
}
