package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "for you" tab: the home hub's collections from the server, with their listings, are listed under "explore near me". */
@RunWith(RobolectricTestRunner.class)
public class HomeHubTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi().answer("/homeHub", "{\"success\":true,\"data\":[{\"collectionType\":\"pool\","
                + "\"title\":\"Homes with a pool\",\"buildingGroupDtos\":{\"numListingsAvailable\":1,\"buildings\":[{\"listings\":["
                + "{\"aliasEncoded\":\"a1\",\"title\":\"Elm Court\"}]}]}}]}");
        GaldaVoApplication.getInstance().getAnalyticsManager().clearFirstTimeRun();
    }

    @After
    public void tearDown() {
        api.close();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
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
    }
}
