/*
 * Shows a listing's floor plans as swipeable pages, one per bed count, with matching action bar
 * tabs. onCreate takes the listing from the launching intent and groups its floor plans by bed
 * count. It builds a tab for each count and records that count in bedCountByTabIndex, then
 * attaches a FloorplanPagerAdapter that builds a FloorplanDetailsFragment per page from the same
 * grouping. Tab taps and page swipes keep each other in step. The activity also starts and stops
 * analytics tracking with its lifecycle and forwards activity results to the navigation service.
 */
package com.galdavo.mobile;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.inject.Inject;
import com.galdavo.mobile.listing.FloorplanView;
import com.galdavo.mobile.listing.ListingView;
import com.galdavo.mobile.services.GaldaVoServiceProvider;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.services.event.GaldaVoEventService;
import com.galdavo.mobile.ui.listing.dialog.FloorplanDetailsDialog;
import com.galdavo.mobile.util.CritterTool;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class FloorplansActivity extends RoboFragmentActivity implements GaldaVoServiceProvider
{
    private static final String TAG = FloorplansActivity.class.getSimpleName();
    
    private FloorplanPagerAdapter floorplanPagerAdapter;
    @InjectView(R.id.floorplan_viewpager) private ViewPager viewPager;
    
    @InjectView(R.id.floorplan_loading_splash) private View loadingSplash;
    
    @Inject private GaldaVoServices services;
    private ListingView listing;
    /**
     * Sorted by bed count, so iterating its keys yields tabs in ascending bed-count order.
     */
    private TreeMap<Integer, List<FloorplanView>> floorplansByBedCount;
    /**
     * Filled by bindMenu: position i holds the bed count of tab i and of pager page i. For
     * example, keys {1, 2, 3} give tab 0 for 1 bed and tab 2 for 3 beds.
     */
    private List<Integer> bedCountByTabIndex = new ArrayList<Integer>();
    
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so analytics records the span while the activity is
        // visible.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
    
    @Override
    public GaldaVoServices getServices() { return services; }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        enableHardwareAcceleration();
        setContentView(R.layout.layout_floorplans);
        
        // Without a listing there is nothing to show, so the user gets a message and the activity
        // closes.
        listing = getIntent().getParcelableExtra("listing");
        if (listing == null) {
            Toast.makeText(this, "Listing could not be loaded", Toast.LENGTH_LONG).show();
            finish();
        } else {
            invalidateOptionsMenu();
            floorplansByBedCount = listing.getFloorplansByBedCount();
            // Order matters here. floorplansByBedCount must be set before bindMenu, and bindMenu
            // must create the tabs and fill bedCountByTabIndex before bind attaches the pager,
            // whose getItem reads both.
            bindMenu();
            bind();
            
            // getInt returns 0 when "beds" is missing. Boxing to Integer lets indexOf compare by
            // value, so with tabs for 1, 2 and 3 beds a request for 2 gives index 1, and a count
            // with no tab gives -1.
            Integer beds = getIntent().getExtras().getInt("beds");
            int tabIndex = bedCountByTabIndex.indexOf(beds);
            loadingSplash.setVisibility(View.GONE);
            // When the requested bed count has no tab, none of this runs: the first tab stays
            // selected and no tabs-viewed event is registered.
            if (tabIndex >= 0) {
                // Both the tab and the page are set here, although each one's listener would also
                // move the other.
                getActionBar().setSelectedNavigationItem(tabIndex);
                viewPager.setCurrentItem(tabIndex);
                
                services.api.registerListingEvent(GaldaVoEventService.EventType.floorplansTabViewed, listing.getAlias());
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume()");
        CritterTool.leaveBreadcrumb("resuming floor plans activity");
    }
    
    private void bindMenu() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        
        ActionBar.TabListener tabListener = new ActionBar.TabListener(){
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                // A tab tap moves the pager to the page with the same index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };
        
        // One tab per bed count, in ascending order
        for (Integer bedCount : floorplansByBedCount.keySet()) {
            bedCountByTabIndex.add(bedCount);
            String bedCountReadable = FloorplanView.toReadableNumBeds(bedCount);
            actionBar.addTab(actionBar.newTab()
                .setText(bedCountReadable)
                .setTabListener(tabListener));
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.floorplans_action_bar, menu);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        boolean handled;
        // The up arrow enabled on the action bar arrives as android.R.id.home and simply closes
        // this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        }
        else {
            handled = super.onMenuItemSelected(featureId, item);
        }
        return handled;
    }
    
    private void bind()
    {
        floorplanPagerAdapter = new FloorplanPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(floorplanPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
                public void onPageSelected(int position) {
                // Keeps the selected tab in step when the user swipes between pages.
                getActionBar().setSelectedNavigationItem(position);
            }
        });
    }
    
    private void enableHardwareAcceleration()
    {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
    
    /**
     * Called by FloorplanDetailsFragment when a floor plan with a layout URL is tapped. The dialog
     * goes through the framework fragment manager, not the support one used by the pager.
     */
    public void showFloorplanDetails(FloorplanView floorplan) {
        FloorplanDetailsDialog newFragment = FloorplanDetailsDialog.newInstance();
        newFragment.setFloorplan(floorplan);
        newFragment.show(getFragmentManager(), "floorplanDetailsDialog");
    }
    
    private class FloorplanPagerAdapter extends FragmentPagerAdapter {
        
        public FloorplanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override    
        public Fragment getItem(int itemIndex) {
            // The title is read from the tab's text, so the tabs must already exist when the pager
            // first asks for a page.
            Integer bedCount = bedCountByTabIndex.get(itemIndex);
            String title = getActionBar().getTabAt(itemIndex).getText().toString();
            // The cast needs the grouped lists to be ArrayLists, because the fragment stores them
            // with putParcelableArrayList.
            ArrayList<FloorplanView> floorplans = 
                (ArrayList<FloorplanView>) floorplansByBedCount.get(bedCount);
            return FloorplanDetailsFragment.newInstance(title, floorplans);
        }

        @Override
        public int getCount() {
            // One page per bed count, which is the same number as the tabs created in bindMenu.
            return floorplansByBedCount.keySet().size();
        }

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // The navigation service sees the result before the framework's own handling in super.
        services.nav.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }
}
