/*
 * Opens MainActivity, switches its bottom navigation to the favorites item, and checks the
 * saved-homes list against LocalApi answers for /user/item/listV2. setUp answers that path with no
 * buildings and calls clearFirstTimeRun before each test; tests that need rows swap in a fuller
 * answer first. Sorting is driven through the AlertDialog that the sort button shows. Each pick is
 * checked by finding the orderBy value from Sort's getRequestVar in a request in api.requests.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.MainActivity;
import com.galdavo.mobile.enums.Sort;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.resources.ErrorCodesGamma;

/** Saved homes tab: a guest with no favorites sees the empty state with sign-in; a new sort asks the server again; "Sort by" stays above a full list. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // An empty buildings array is the answer behind the empty state in the first test.
        api = new LocalApi().answer("/user/item/listV2", "{\"success\":true,\"data\":{\"buildings\":[]}}");
        // Runs before MainActivity is built, so each test opens it with the first-run state
        // cleared.
        GaldaVoApplication.getInstance().getAnalyticsManager().clearFirstTimeRun();
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void emptyFavoritesShowSignInAndSortRefetches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.mainBottomNav)).setSelectedItemId(R.id.actionFavorites);
        // The empty view may only be in the tree once the list answer arrives, so the wait checks
        // for null before it checks visibility.
        LocalApi.waitFor(() -> main.findViewById(ErrorCodesGamma.noFavoritesView) != null
                && main.findViewById(ErrorCodesGamma.noFavoritesView).getVisibility() == View.VISIBLE);
        View empty = main.findViewById(ErrorCodesGamma.noFavoritesView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(ErrorCodesGamma.noFavoritesSignInButton).getVisibility());
        // the list goes away with its container while the empty state shows
        assertFalse(((View) empty.getParent()).findViewById(ErrorCodesGamma.recyclerView).isShown());
        assertTrue(api.await("/user/item/listV2").contains("type=favorite"));

        main.findViewById(ErrorCodesGamma.sortButton).performClick();
        // getLatestAlertDialog returns the framework AlertDialog that the sort button has just
        // shown.
        AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
        // each option shows as a row with its label
        assertTrue(((android.widget.TextView) sort.getListView().getAdapter().getView(0, null, sort.getListView())).getText().length() > 0);
        // Clicking position 1 with a null view picks the second option, which the wait below
        // expects to be Sort.UPDATED.
        sort.getListView().performItemClick(null, 1, 1);
        LocalApi.waitFor(() -> api.requests.stream().anyMatch(r -> r.contains("orderBy=" + Sort.UPDATED.getRequestVar())));
        // The same check is asserted with the request list as its message, so a failure prints
        // what was actually sent.
        assertTrue(api.requests.toString(), api.requests.stream().anyMatch(r -> r.contains("orderBy=" + Sort.UPDATED.getRequestVar())));
    }

    /**
     * Builds one building whose listings use each title as both aliasEncoded and title, in the
     * given order. favorites("A", "B") gives two listings joined by one comma, because a comma
     * goes before every entry but the first. With no titles, the listings array is empty.
     */
    private static String favorites(String... titles) {
        StringBuilder listings = new StringBuilder();
        for (String title : titles) listings.append(listings.length() > 0 ? "," : "").append("{\"aliasEncoded\":\"").append(title).append("\",\"title\":\"").append(title).append("\"}");
        return "{\"success\":true,\"data\":{\"buildings\":[{\"listings\":[" + listings + "]}]}}";
    }

    /**
     * Finds the list as a sibling of the sort button under the same parent, and returns the title
     * of the row laid out at position 0, or null while no row is there.
     */
    private static String firstRow(View sortButton) {
        RecyclerView list = ((View) sortButton.getParent()).findViewById(ErrorCodesGamma.recyclerView);
        View first = list.getLayoutManager().findViewByPosition(0);
        return first == null ? null : ((TextView) first.findViewById(R.id.listing_preview_title)).getText().toString();
    }

    @Test
    public void sortByStaysOnScreenOverAFullListAndReSortsIt() {
        // Six rows in this order, so Elm Court is first until a new sort comes in.
        api.answer("/user/item/listV2", favorites("Elm Court", "Oak House", "Ash Lofts", "Birch Row", "Cedar Flats", "Pine Place"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.mainBottomNav)).setSelectedItemId(R.id.actionFavorites);
        // Waiting on the first row's title, and not just the button, means the list has bound
        // before the sort row's position is measured.
        LocalApi.waitFor(() -> main.findViewById(ErrorCodesGamma.sortButton) != null && "Elm Court".equals(firstRow(main.findViewById(ErrorCodesGamma.sortButton))));
        View sortBy = main.findViewById(ErrorCodesGamma.sortButton);
        // the whole row on the screen, not pushed under it by the list
        Rect onScreen = new Rect();
        // getGlobalVisibleRect gives the part of the view that is on screen, so a height equal to
        // the view's own height means no part of Sort by is cut off.
        assertTrue(sortBy.isShown() && sortBy.getGlobalVisibleRect(onScreen) && onScreen.width() > 0);
        assertEquals(sortBy.getHeight(), onScreen.height());

        // the stand-in answers the lowest price first
        api.answer("/user/item/listV2", favorites("Pine Place", "Cedar Flats", "Birch Row", "Ash Lofts", "Oak House", "Elm Court"));
        sortBy.performClick();
        ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // PRICE_LOW's index in USER_ITEM_SORT_VALUES is used as the row index in the dialog, so
        // the dialog must list its options in that order.
        int low = Sort.USER_ITEM_SORT_VALUES.indexOf(Sort.PRICE_LOW);
        // The ListView has child views only once it has laid them out, so the wait runs until
        // child number low exists.
        LocalApi.waitFor(() -> options.getChildCount() > low);
        TextView lowPrice = (TextView) options.getChildAt(low);
        assertEquals("Low price", lowPrice.getText().toString());
        options.performItemClick(lowPrice, low, low);
        LocalApi.waitFor(() -> "Pine Place".equals(firstRow(sortBy)));
        assertEquals("Pine Place", firstRow(sortBy));
        assertTrue(api.requests.stream().anyMatch(r -> r.contains("orderBy=" + Sort.PRICE_LOW.getRequestVar())));
    }
}
