/*
 * Builds a tabbed pager of FloorPlanFragment pages for one listing. The first tab holds plans
 * matching the host activity's search filter, and each later tab holds one bed count; when there
 * are more than four bed counts, those from the fourth onward share a single "N+ beds" tab. In
 * preview mode (showAllFloorPlans false), each page gets at most two plans, and a "view more"
 * button pushes a full-mode instance of this fragment, opened at the current tab, over the parent
 * fragment. The listing is set by newInstance, and the filter handler is taken from the activity
 * in onAttach. Child pages reach the contact screen through showContactDialog.
 */
package com.galdavo.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.galdavo.mobile.activity.ContactListingActivity;
import com.galdavo.mobile.api.data.ContactViewModel;
import com.galdavo.mobile.api.data.Listing;
import com.galdavo.mobile.api.data.Model;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.util.SingleOnClickListener;
import com.galdavo.mobile.util.ui.view.DynamicHeightViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import adapter.FloorPlansPagerAdapter;

import logging.Logger;

import app.resources4.IdRes;
import res.LayoutRes;
import app.resources4.StringRes;

import handler.ContactDialogHandler;
import filter.SearchFilterHandler;

public class FloorPlansContainerFragment extends BaseFragment implements ContactDialogHandler{
	private static final String TAG = FloorPlansContainerFragment.class.getSimpleName();
	/**
	 * Row cap per page in preview mode; addMatchingFloorPlansTab uses the literal 2, which has the
	 * same value.
	 */
	private static final int ROWS_TO_SHOW = 2;
	private static final String ARG_KEY_SELECTED_TAB = "selectedTab";
	private static final String ARGS_KEY_SHOW_ALL = "showAllFloorPlans";

	private TabLayout floorPlansTabLayout;
	private DynamicHeightViewPager floorPlansViewPager;
        	private LinearLayout viewMoreFloorPlansButton;
        	private FloorPlansPagerAdapter floorPlansViewPagerAdapter;
	private FloorPlanFragment matchingFloorPlansFragment;
	private Listing listing;
	private int selectedTab;
	private Typeface boldFont, regularFont;
	private SearchFilterHandler filterHandler;
        	private boolean showAllFloorPlans;
        	private boolean useDynamicHeightViewPager;

	public FloorPlansContainerFragment() {

	}

	public static FloorPlansContainerFragment newInstance(Listing listing, int selectedTab, boolean showAllFloorPlans) {
        FloorPlansContainerFragment fragment = new FloorPlansContainerFragment();
		fragment.setListing(listing);

        Bundle args = new Bundle();
		args.putInt(ARG_KEY_SELECTED_TAB, selectedTab);
                            args.putBoolean(ARGS_KEY_SHOW_ALL, showAllFloorPlans);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			filterHandler = (SearchFilterHandler) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement FilterHandler");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedTab = getArguments().getInt(ARG_KEY_SELECTED_TAB);
                            showAllFloorPlans = getArguments().getBoolean(ARGS_KEY_SHOW_ALL);
                            // Dynamic pager height is used only in preview mode; the full view
                            // keeps the pager's normal sizing.
                            useDynamicHeightViewPager = !showAllFloorPlans;
		// Both fonts are loaded once here and swapped by the tab listener so that only the
		// selected tab is bold.
		boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova-Bold.otf");
		regularFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ProximaNova-Regular.otf");
	}

	@Override
	public void showContactDialog(String type) {
		// Without a listing there is nothing to contact. The type argument is not read.
		if(listing == null){
			return;
		}

		Intent intent = new Intent(getActivity(), ContactListingActivity.class);
		intent.putExtra("contact", new ContactViewModel(listing));
		// Started through the activity, so the result is delivered to the activity's
		// onActivityResult under the shared request code.
		getActivity().startActivityForResult(intent, GaldaVoGlobalConstants.CONTACT_LISTING_ACTIVITY_REQUEST_CODE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.fragmentFloorPlansContainer, container, false);
		floorPlansTabLayout = (TabLayout) view.findViewById(IdRes.floorPlansTabLayout);
		floorPlansViewPager = (DynamicHeightViewPager) view.findViewById(IdRes.floorPlansViewPager);
		floorPlansViewPagerAdapter = new FloorPlansPagerAdapter(getActivity(), getChildFragmentManager());

                  viewMoreFloorPlansButton = (LinearLayout)view.findViewById(IdRes.viewMoreFloorPlansButton);
                  // The full view has no "view more" button; in preview mode, the button is wired
                  // only while the activity is alive.
                  if (showAllFloorPlans) {
                      viewMoreFloorPlansButton.setVisibility(View.GONE);
                  } else if (getActivity() != null && !getActivity().isFinishing()){
                      viewMoreFloorPlansButton.setVisibility(View.VISIBLE);
                      viewMoreFloorPlansButton.setOnClickListener(new SingleOnClickListener(){
                          @Override
                          public void doClick(View v) {
                              // Hides the parent fragment, which therefore must exist, and adds a
                              // full-mode copy opened at the currently selected tab; the back
                              // stack entry lets Back return to the preview.
                              getActivity().getSupportFragmentManager().beginTransaction()
                                      .setCustomAnimations(commonres.AnimRes.fragmentEnter,
                                              commonres.AnimRes.fragmentExit,
                                              commonres.AnimRes.fragmentPopEnter,
                                              commonres.AnimRes.fragmentPopExit)
                                      .hide(FloorPlansContainerFragment.this.getParentFragment())
                                      .add(IdRes.fragmentContainer, newInstance(listing, floorPlansTabLayout.getSelectedTabPosition(), true))
                                      .addToBackStack(FloorPlansContainerFragment.class.getSimpleName())
                                      .commit();
                              FragmentManager fm = getActivity().getSupportFragmentManager();
                              if (fm != null) {
                                  // After the transaction is committed, the contact FAB of a
                                  // FullViewFragment found by its class-name tag is hidden.
                                  FullViewFragment fullViewFragment =(FullViewFragment) fm.findFragmentByTag(FullViewFragment.class.getSimpleName());
                                  if (fullViewFragment != null) {
                                      fullViewFragment.hideContactAnimateFAB();
                                  }
                              }
                          }
                      });
                  }
		buildFloorPlanViewPager();
		return view;
	}

	/**
	 * Pages must be added to the adapter before setAdapter. Custom tab views are set after
	 * setupWithViewPager because that call rebuilds the tabs from the adapter's page titles.
	 */
	private void buildFloorPlanViewPager(){
		Logger.debug(TAG, "buildFloorPlanViewPager()");
		if (listing == null) {
			return;
		}
		addMatchingFloorPlansTab();
		addFloorPlanTabs();

		floorPlansTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		floorPlansViewPager.setUseDynamicHeight(useDynamicHeightViewPager);
		floorPlansViewPager.setAdapter(floorPlansViewPagerAdapter);
		// Keeps up to three pages on each side of the current one alive, so switching tabs does
		// not rebuild their fragments.
		floorPlansViewPager.setOffscreenPageLimit(3);
		floorPlansTabLayout.setupWithViewPager(floorPlansViewPager);

		for (int i = 0; i < floorPlansTabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = floorPlansTabLayout.getTabAt(i);
			if (tab != null) {
				// The custom layout replaces the default tab view, so the page title is set again
				// on it.
				tab.setCustomView(LayoutRes.floorPlanTab);
				tab.setText(floorPlansViewPagerAdapter.getPageTitle(i));
			}
		}

		// Custom font for bold tab when selected
		floorPlansTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Tabs without a custom view are skipped, because the font change looks up the
				// text1 view inside it.
				if (tab == null || tab.getCustomView() == null) {
					return;
				}

				((TextView) tab.getCustomView().findViewById(android.R.id.text1)).setTypeface(boldFont);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				if (tab == null || tab.getCustomView() == null) {
					return;
				}

				((TextView) tab.getCustomView().findViewById(android.R.id.text1)).setTypeface(regularFont);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				if (tab == null || tab.getCustomView() == null) {
					return;
				}

				((TextView) tab.getCustomView().findViewById(android.R.id.text1)).setTypeface(boldFont);
			}
		});

		// Selecting tab 1 first means selectedTab 0 moves the selection 0→1→0, firing the
		// listener's selected and unselected callbacks. If selectedTab is out of range, tab 1
		// stays selected.
		if (floorPlansTabLayout.getTabAt(1) != null) {
			floorPlansTabLayout.getTabAt(1).select();
		}

		// getTabAt returns null for an out-of-range index, and in that case the earlier selection
		// is kept.
		if (floorPlansTabLayout.getTabAt(selectedTab) != null) {
			floorPlansTabLayout.getTabAt(selectedTab).select();
		}
	}

	/**
	 * Requires listing and filterHandler to be set. If the filter keeps every plan (for example, 5
	 * of 5), the "all" titles are used; otherwise (for example, 3 of 5) the "matching" titles are
	 * used.
	 */
	private void addMatchingFloorPlansTab() {
		Logger.debug(TAG, "addMatchingFloorPlansTab()");

		String bedString, floorPlanTitle;
		List<Model> curFloorPlans = listing.getFloorPlansMatchingFilter(filterHandler.getFilter());

		if (curFloorPlans.size() == listing.getFloorPlanModels().size()) {
			bedString = getString(StringRes.allFloorPlansTabTitle);
			floorPlanTitle = getString(StringRes.allFloorPlansTitle);
		} else {
			bedString = getString(StringRes.matchingFloorPlansTabTitle);
			floorPlanTitle = getString(StringRes.matchingFloorPlansTitle);
		}

                  if (showAllFloorPlans) {
                      matchingFloorPlansFragment = FloorPlanFragment.newInstance(curFloorPlans, floorPlanTitle, listing.isWaitlisted());
                  } else {
                      // In preview mode, 5 matches become a view of the first 2, while 1 match
                      // stays 1.
                      matchingFloorPlansFragment = FloorPlanFragment.newInstance(curFloorPlans.subList(0, Math.min(2, curFloorPlans.size())), floorPlanTitle, listing.isWaitlisted());
                  }

		floorPlansViewPagerAdapter.addFragment(matchingFloorPlansFragment, bedString);
	}


	/** Method that adds all different floor plan types available to the viewpager, specified by bed counts**/
	private void addFloorPlanTabs(){
		Logger.debug(TAG, "addFloorPlanTabs()");
		Integer maxBedCount = null;
		int index = 0;
		// Keys are taken in the map's iteration order. With five keys {1,2,3,4,5}, keys 1–3 get
		// their own tabs, and at index 3 the key 4 becomes maxBedCount and the loop stops. With
		// exactly four keys, every key gets a tab and the loop runs to the end.
		for(Integer bedCount: listing.getFloorPlansByBedCount().keySet()){
			if(index >= 3 && listing.getFloorPlansByBedCount().keySet().size() > 4){
				maxBedCount = bedCount;
				break;
			}

                            FloorPlanFragment fragment;
                            if (showAllFloorPlans) {
                                fragment = FloorPlanFragment.newInstance(listing.getFloorPlansByBedCount().get(bedCount), Model.getFormattedBeds(bedCount), listing.isWaitlisted());
                            } else {
		            // Preview pages show at most ROWS_TO_SHOW plans of this bed count.
		            int rows = Math.min(ROWS_TO_SHOW, listing.getFloorPlansByBedCount().get(bedCount).size());
                                fragment = FloorPlanFragment.newInstance(listing.getFloorPlansByBedCount().get(bedCount).subList(0, rows), Model.getFormattedBeds(bedCount), listing.isWaitlisted());
                            }
			floorPlansViewPagerAdapter.addFragment(fragment, Model.getFormattedBeds(bedCount));
			index++;
		}


		// Relies on keySet iterating in the same order as the loop above, so that entries from
		// index onward are the keys that got no tab.
		Integer[] keyArray = new Integer[listing.getFloorPlansByBedCount().keySet().size()];
		keyArray = listing.getFloorPlansByBedCount().keySet().toArray(keyArray);
		List<Model> otherFloorPlans = new ArrayList<>();
		for(int i = index; i< listing.getFloorPlansByBedCount().keySet().size(); i++){
			otherFloorPlans.addAll(listing.getFloorPlansByBedCount().get(keyArray[i]));
		}

		// With four or fewer keys the loop leaves no keys and maxBedCount stays null, so no "N+"
		// tab is added. With five keys, keys 4 and 5 are merged under "4+ beds".
		if(!otherFloorPlans.isEmpty() && maxBedCount != null){
                            FloorPlanFragment fragment;
                            if (showAllFloorPlans) {
                                fragment = FloorPlanFragment.newInstance(otherFloorPlans, maxBedCount + "+ beds", listing.isWaitlisted());
                            } else {
		            int rows = Math.min(ROWS_TO_SHOW, otherFloorPlans.size());
                                fragment = FloorPlanFragment.newInstance(otherFloorPlans.subList(0, rows), maxBedCount + "+ beds", listing.isWaitlisted());
                            }
			floorPlansViewPagerAdapter.addFragment(fragment, maxBedCount +"+ beds");
		}
	}

	/**
	 * Needs listing, the matching page, and that page's view to already exist. Only the matching
	 * page is refreshed; its tab title and the bed-count tabs keep their build-time values.
	 */
	public void filterHasChanged() {
		List<Model> curFloorPlans = listing.getFloorPlansMatchingFilter(filterHandler.getFilter());
		if (!showAllFloorPlans) {
			curFloorPlans = curFloorPlans.subList(0, Math.min(ROWS_TO_SHOW, curFloorPlans.size()));
		}
		matchingFloorPlansFragment.updateFloorPlans(curFloorPlans);
	}

	/**
	 * Called by newInstance, before the fragment is attached; buildFloorPlanViewPager skips
	 * building any pages when the listing is null.
	 */
	public void setListing(Listing listing){
		this.listing = listing;
	}
}
