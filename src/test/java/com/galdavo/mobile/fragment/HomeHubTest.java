package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertTrue;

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

/** The "for you" tab: the home hub's collections from the server are listed under "explore near me". */
@RunWith(RobolectricTestRunner.class)
public class HomeHubTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi().answer("/homeHub", "{\"success\":true,\"data\":[{\"collectionType\":\"pool\","
                + "\"title\":\"Homes with a pool\",\"buildingGroupDtos\":{\"numListingsAvailable\":0,\"buildings\":[]}}]}");
        GaldaVoApplication.getInstance().getAnalyticsManager().clearFirstTimeRun();
    }

    @After
    public void tearDown() {
        api.close();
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
    }
}
