package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.HomeHubCollectionActivity;
import com.galdavo.mobile.activity.MainActivity;
import com.galdavo.mobile.activity.ResumeSavedSearchActivity;
import com.galdavo.mobile.api.data.SavedSearch;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.ViewIds;

/** The "for you" tab: the home hub's collections from the server, with their listings, are listed under "explore near me". */
@RunWith(RobolectricTestRunner.class)
public class HomeHubTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi().answer("/homeHub", "{\"success\":true,\"data\":[{\"collectionType\":\"pool\","
                + "\"title\":\"Homes with a pool\",\"filter\":{},\"buildingGroupDtos\":{\"numListingsAvailable\":1,\"buildings\":[{\"listings\":["
                + "{\"aliasEncoded\":\"a1\",\"title\":\"Elm Court\"}]}]}}]}");
        GaldaVoApplication.getInstance().getAnalyticsManager().clearFirstTimeRun();
    }

    @After
    public void tearDown() {
        api.close();
    }

    private static boolean hasText(View view, String text) {
        return withText(view, text) != null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The main screen on its For you tab, once the section sectionId shows text. */
    private static MainActivity forYouShowing(int sectionId, String text) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.mainBottomNav)).setSelectedItemId(R.id.actionHomeHub);
        LocalApi.waitFor(() -> main.findViewById(sectionId) != null && hasText(main.findViewById(sectionId), text));
        return main;
    }

    @Test
    public void forYouTabListsTheServersCollections() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.mainBottomNav)).setSelectedItemId(R.id.actionHomeHub);
        LocalApi.waitFor(() -> main.findViewById(R.id.exploreNearMeRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.exploreNearMeRecyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView explore = main.findViewById(R.id.exploreNearMeRecyclerView);
        assertTrue(api.await("/homeHub").contains("alwaysIncludeSavedSearch=true"));
        assertTrue(explore.getAdapter().getItemCount() > 0);
        LocalApi.waitFor(() -> hasText(explore, "Elm Court"));
        assertTrue(hasText(explore, "Elm Court"));
        // the page opens with its welcome line, no blank strip above it
        assertEquals(0, main.findViewById(R.id.returningRachelTextView).getTop());
    }

    @Test
    public void theLastSectionCanBeScrolledToOnASmallScreen() {
        api.answer("/area/bestfit", "{\"success\":true,\"data\":{\"id\":\"7\",\"name\":\"Quillbrook\",\"type\":\"city\",\"minLat\":47.5,"
                + "\"maxLat\":47.7,\"minLon\":-122.4,\"maxLon\":-122.2}}")
                .answer("/area/nearby", "{\"success\":true,\"data\":{\"areas\":[{\"id\":\"8\",\"name\":\"Saffron Wharf\",\"type\":\"city\"}]}}");
        MainActivity main = forYouShowing(R.id.nearbyAreaAndPoiContainer, "Saffron Wharf");
        // Robolectric's default screen is 320x470 dp: the nearby area sits below the collections, the page scrolls it in as a swipe up would
        View area = withText(main.findViewById(R.id.nearbyAreaAndPoiContainer), "Saffron Wharf");
        assertTrue(area.getWidth() > 0 && LocalApi.scrolledIntoViewWhole(area));
    }

    @Test
    public void tapOnACollectionsRowOpensTheCollectionWithItsResults() {
        api.answer("/listing/byCoordsV2", "{\"success\":true,\"loggedIn\":false,\"data\":{\"numListingsAvailable\":2,\"buildings\":[{\"listings\":["
                + "{\"aliasEncoded\":\"a1\",\"name\":\"Elm Court\"},{\"aliasEncoded\":\"a2\",\"name\":\"Oak House\"}]}]}}");
        MainActivity main = forYouShowing(R.id.exploreNearMeRecyclerView, "Elm Court");
        // the row's end, past its listings, as a swipe along it brings it in
        RecyclerView row = main.findViewById(R.id.exploreNearMeRecyclerView).findViewById(R.id.child_recycler);
        row.scrollToPosition(row.getAdapter().getItemCount() - 1);
        LocalApi.waitFor(() -> hasText(row, "See all"));
        // the tap lands on what the user sees of the row; the view that takes it is the one holding that text
        View tapped = withText(row, "See all");
        while (!tapped.hasOnClickListeners()) tapped = (View) tapped.getParent();
        // shown on the screen with a size, not pushed out of the row
        assertTrue(tapped.getGlobalVisibleRect(new Rect()));
        tapped.performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeHubCollectionActivity.class.getName(), opened.getComponent().getClassName());
        HomeHubCollectionActivity collection = Robolectric.buildActivity(HomeHubCollectionActivity.class, opened).setup().get();
        RecyclerView list = collection.findViewById(ViewIds.t0);
        LocalApi.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(api.await("/listing/byCoordsV2") != null);
        // two listings and the loader row
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0).getWidth() > 100);
    }

    @Test
    public void aTapAtTheMiddleOfASavedSearchsCardOpensThatSearch() {
        api.answer("/homeHub", "{\"success\":true,\"data\":[{\"collectionType\":\"savedSearch\",\"name\":\"Sunny flats\",\"filter\":{},"
                + "\"buildingGroupDtos\":{\"buildings\":[{\"listings\":[{\"aliasEncoded\":\"a1\",\"title\":\"Elm Court\"}]}]}}]}");
        MainActivity main = forYouShowing(R.id.savedSearchRecyclerView, "Sunny flats");
        View card = withText(main.findViewById(R.id.savedSearchRecyclerView), "Sunny flats");
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        // brought onto the screen as a swipe would; the tap lands at its centre, where the user sees it
        assertTrue(LocalApi.scrolledIntoViewWhole(card));
        shadowOf(main).clearNextStartedActivities();
        LocalApi.tapAtCentre(card);
        LocalApi.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertTrue(opened != null && ResumeSavedSearchActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertEquals("Sunny flats", ((SavedSearch) opened.getSerializableExtra("savedSearch")).getName());
    }
}
