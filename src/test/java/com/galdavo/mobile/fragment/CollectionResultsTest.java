/*
 * Starts HomeHubCollectionActivity with a title extra and an empty MobileListingFilter, with a
 * LocalApi answer of two listings for the coordinates search. One test waits for the list to fill
 * and checks the request and the toolbar title. The other two build the activity fully, tap the
 * map menu item or the sort control, and then run the main looper so the posted fragment or dialog
 * appears before it is inspected.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.activity.HomeHubCollectionActivity;
import com.galdavo.mobile.filter.MobileListingFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.res.ViewIds;
import appres.AppViewIds;

/** A home hub collection: under its title, the list results screen asks the server for the collection's filter and lists what it finds. */
@RunWith(RobolectricTestRunner.class)
public class CollectionResultsTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Two listings come back under one building; numListingsAvailable is also 2.
        api = new LocalApi().answer("/listing/byCoordsV2", "{\"success\":true,\"loggedIn\":false,\"data\":{\"numListingsAvailable\":2,\"buildings\":[{\"listings\":["
                + "{\"aliasEncoded\":\"a1\",\"name\":\"Elm Court\"},{\"aliasEncoded\":\"a2\",\"name\":\"Oak House\"}]}]}}");
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void collectionListsTheListingsFoundForItsFilter() throws Exception {
        // The filter is passed whole as an extra under collectionFilter, next to the title under
        // collectionTitle.
        Intent intent = new Intent().putExtra("collectionTitle", "Pools in Seattle")
                .putExtra("collectionFilter", new MobileListingFilter());
        // Not made visible: the API callbacks arrive on the network thread (see RecommendedListingsTest).
        HomeHubCollectionActivity activity = Robolectric.buildActivity(HomeHubCollectionActivity.class, intent)
                .create().start().resume().get();
        RecyclerView list = activity.findViewById(ViewIds.t0);
        // The results arrive asynchronously, so the test polls until the adapter holds any row.
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The recorded request proves the list was filled from the coordinates search.
        assertTrue(api.await("/listing/byCoordsV2") != null);
        // two listings and the loader row
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Pools", ((TextView) activity.findViewById(AppViewIds.toolbarTitle)).getText().toString());
    }

    @Test
    public void mapButtonShowsTheAreaMap() {
        HomeHubCollectionActivity activity = Robolectric.buildActivity(HomeHubCollectionActivity.class, new Intent()
                .putExtra("collectionTitle", "Pools").putExtra("collectionFilter", new MobileListingFilter())).setup().get();
        shadowOf(activity).clickMenuItem(ViewIds.t);
        // Idling the main looper runs the fragment transaction the menu click posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The map fragment is looked up by the simple class name of DisplayAreaMapFragment, the
        // tag the lookup expects.
        androidx.fragment.app.Fragment map = activity.getSupportFragmentManager().findFragmentByTag(DisplayAreaMapFragment.class.getSimpleName());
        // Both the outer fragment and a child fragment in its map container must exist.
        assertTrue(map != null && map.getChildFragmentManager().findFragmentById(ViewIds.MAP_CONTAINER) != null);
    }

    @Test
    public void sortButtonListsTheSortsAndATapPicksOne() {
        HomeHubCollectionActivity activity = Robolectric.buildActivity(HomeHubCollectionActivity.class, new Intent()
                .putExtra("collectionTitle", "Pools").putExtra("collectionFilter", new MobileListingFilter())).setup().get();
        View sort = activity.findViewById(ViewIds.s0);
        // A positive width shows the control was laid out, not merely attached.
        assertTrue(sort.isShown() && sort.getWidth() > 0);
        sort.performClick();
        // The sort dialog appears only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        ListView sorts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Recommended", ((TextView) sorts.getChildAt(0)).getText().toString());
        // Clicking row 1 picks the second sort, whose label is then expected on the screen.
        sorts.performItemClick(sorts.getChildAt(1), 1, 1);
        assertEquals("Recently updated", ((TextView) activity.findViewById(ViewIds.e2)).getText().toString());
    }
}
