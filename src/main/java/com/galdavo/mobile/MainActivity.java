package com.galdavo.mobile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.inject.Inject;
import com.galdavo.mobile.api.dto.MicroListing;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.services.GaldaVoServiceProvider;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.util.CritterTool;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.GoogleAnalyticsTool;
import com.galdavo.mobile.util.StringTool;

import java.util.List;

import roboguice.activity.RoboFragmentActivity;

/**
 * Hosts the map, list, user items and full view fragments in the main pane, and the full view in
 * the right pane when the layout has one.
 */
public class MainActivity extends RoboFragmentActivity implements GaldaVoServiceProvider, UserItemListener {

	private static final String TAG = MainActivity.class.getSimpleName();
	private static final String INTENT_NEARBY_SEARCH = "com.galdavo.mobile.SEACH_MAP"; // action of the "Nearby" shortcut

	// static tags for fragments to use in pane
	private static final String MAP_FRAGMENT_TAG = MapSearchFragment.class.getSimpleName();
	private static final String LIST_FRAGMENT_TAG = ListSearchFragment.class.getSimpleName();
	private static final String FULL_VIEW_FRAGMENT_TAG = FullViewFragment.class.getSimpleName();
	private static final String USER_ITEMS_FRAGMENT_TAG = UserItemsFragment.class.getSimpleName();

	public static final String INTENT_EXTRA_KEY_LISTING_ALIAS = "listingAlias";
	public static final String INTENT_EXTRA_KEY_LISTING = "listing";
	public static final String INTENT_EXTRA_KEY_BEDS = "beds";
	public static final String STARTING_FRAG = "startingFrag";
	private static final String ALIAS_MARKER = "--";

	FrameLayout mainFragmentLayout;
	FrameLayout rightFragmentLayout;

	/**
	 * isFullViewOpen is only set on the dual pane path, so on a single pane layout it stays false
	 * and the back stack handles the full view.
	 */
	boolean isFullViewOpen = false, isListSearchOpen = false, supportsDualPaneLayout = false, showingUserItems = false;
	boolean fullViewFromIntent = false;
	// startingFragment will determine which fragment is opened when MainActivity first starts
	// defaults to MAP when nothing else is given
	GaldaVoFragments startingFrag;

	// map fragment - full screen or two pane
	MapSearchFragment mapFragment;

	// current search filter
	MobileListingFilter mobileListingFilter;

	// list fragment, created with a new filter every time it is opened
	ListSearchFragment listFragment;

	// full view frag - create new one every time (send alias of listing to it)
	FullViewFragment fullViewFragment;
	String listingAlias;

	// prefs used to grab last search location to return to for app restart
	SharedPreferences prefs;

	// frag stuff
	FragmentManager fragmentManager;
	/**
	 * Shared by all the open methods; each one begins a new transaction except
	 * openUserItemsFragment, which uses whatever transaction is current.
	 */
	FragmentTransaction fragmentTransaction;

	boolean doNotShowFilterFlag;

	UserItemsFragment userItemsFragment;

	@Inject
	private GaldaVoServices services;

	@Override
	public GaldaVoServices getServices() {
		return services;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v(TAG, "onCreate()");
		
		GoogleAnalyticsTool.getAdvertisingIdThread(this);
		
		setContentView(R.layout.main_activity);

		mainFragmentLayout = (FrameLayout) findViewById(R.id.main_fragment);
		// a right pane in the layout means the dual pane layout is supported
		if (findViewById(R.id.right_fragment) == null) {
			supportsDualPaneLayout = false;
		} else {
			supportsDualPaneLayout = true;
			rightFragmentLayout = (FrameLayout) findViewById(R.id.right_fragment);
		}
		
		// Mode 0 is MODE_PRIVATE; "lastSearch" is read from this file when no filter comes with
		// the intent.
		prefs = getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE);

		// Must run before the checks below: it may set startingFrag, mobileListingFilter,
		// listingAlias and doNotShowFilterFlag. A shortcut request calls finish() inside it, but
		// onCreate still runs to the end.
		handleIntent(getIntent());
		
		if(startingFrag == null){
			// nothing from the intent to tell you what frag to open with, so use default
			startingFrag = GaldaVoFragments.MAP;
		} else {
			// opened from a listing link: the full view is not added to the back stack
			if(startingFrag == GaldaVoFragments.FULLVIEW){
				fullViewFromIntent = true;
			}
		}
		
			// Falls back first to the saved search string, then to the last location fix, then to
			// a fixed default location.
			if (mobileListingFilter == null) {
				Log.v(TAG, "filter is null");
				String lastFilterString = prefs.getString("lastSearch", null);
				if (!StringTool.isEmpty(lastFilterString)) {
					Log.v(TAG, "get filter from shared preferences ");
					mobileListingFilter = new MobileListingFilter(lastFilterString);
				} else {
					// no saved search, build the filter from the current location
					getLocationForFilter();
				}
			}
		
		fragmentManager = this.getSupportFragmentManager();
		// openUserItemsFragment commits this transaction without beginning its own, so it must be
		// begun before the switch.
		fragmentTransaction = fragmentManager.beginTransaction();
		// open the starting fragment
		switch (startingFrag) {
		case LIST:
			openListSearchFragment(mobileListingFilter);
			break;
		case USERITEMS:
			openUserItemsFragment();
			break;
		case FULLVIEW:
			openFullViewFragment(listingAlias);
			break;
		default:
			openMapSearchFragment(mobileListingFilter, doNotShowFilterFlag);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.v(TAG, "onStart()");

		// EASY TRACKER  - user status update
		EasyTracker.getTracker().setCustomDimension(7, services.newUser.isLoggedIn() ? "user" : "anonymous");
		EasyTracker.getTracker().setCustomDimension(8, services.newUser.getUserToken());
		EasyTracker.getTracker().setCustomDimension(9, DeviceTool.isTablet(this) ? "tablet" : "phone");

		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Log.v(TAG, "onResume()");
		CritterTool.leaveBreadcrumb("resuming main activity");
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		Log.v(TAG, "onSaveInstanceState()");
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();

		Log.v(TAG, "onStop()");

		// EASY TRACKER stop the session after each activity
		EasyTracker.getInstance().activityStop(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.v(TAG, "onDestroy()");
	}

	@Override
	public void onBackPressed() {
		Log.v(TAG, "onBackPressed()");
		// The order matters: first the full view pane, then the map preview box, then the default
		// back behavior.
		if (isFullViewOpen) {
			closeFullViewFragment();
		} else if(mapFragment != null && mapFragment.isPreviewBoxShowing()){
			mapFragment.clearPreviewBox();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The caller must have begun fragmentTransaction. If a user items fragment is already tagged,
	 * that instance is kept and the new one is dropped.
	 */
	protected void openUserItemsFragment() {
		Log.v(TAG, "openUserItemsFragment()");
		
		userItemsFragment = UserItemsFragment.newInstance();

		if (fragmentManager.findFragmentByTag(USER_ITEMS_FRAGMENT_TAG) == null) {
			fragmentTransaction.replace(R.id.main_fragment, userItemsFragment, USER_ITEMS_FRAGMENT_TAG);
			if (!isFinishing()) {
				try {
					// Allows the commit after the state is saved. The flag is only set when the
					// commit went through, and stays unchanged when the activity is finishing.
					fragmentTransaction.commitAllowingStateLoss();
					showingUserItems = true;
				} catch (IllegalStateException ise) {
					Log.e(TAG, ise.toString());
				}
			}
		} else {
			userItemsFragment = (UserItemsFragment) fragmentManager.findFragmentByTag(USER_ITEMS_FRAGMENT_TAG);
		}
	}
	
	
	// this is to initialize the map in the background
	protected void initializeMap(double lat, double lon) {
		Log.v(TAG, "initializeMap()");
		// Only builds the map on dual pane layouts, once, and only when neither the list nor the
		// user items occupy the main pane.
		if(mapFragment == null && supportsDualPaneLayout && !showingUserItems && !isListSearchOpen){
			Log.d(TAG, "initializeMap - acutally initializing the map");
			MobileListingFilter filter = new MobileListingFilter();
			filter.setLat(lat);
			filter.setLon(lon);
			mapFragment = MapSearchFragment.newInstance(filter, true);
			
			fragmentTransaction = fragmentManager.beginTransaction();
			if (fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG) == null) {
				fragmentTransaction.replace(R.id.main_fragment, mapFragment, MAP_FRAGMENT_TAG);
				if (!isFinishing()) {
					try {
						fragmentTransaction.commitAllowingStateLoss();
						isListSearchOpen = false;
					} catch (IllegalStateException ise) {
						Log.e(TAG, ise.toString());
					}
				}
			} else {
				mapFragment = (MapSearchFragment) fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG);
			}
		}
	}

	/**
	 * Opens the map with the filter hidden.
	 */
	protected void openMapSearchFragment(MobileListingFilter filter) {
		openMapSearchFragment(filter, true);
	}
	
	protected void openMapSearchFragment(MobileListingFilter filter, boolean doNotShowFilterFlag) {
		Log.v(TAG, "openMapSearchFragment()");
		if (isFullViewOpen) {
			closeFullViewFragment();
		}
		mapFragment = MapSearchFragment.newInstance(filter, doNotShowFilterFlag);

		fragmentTransaction = fragmentManager.beginTransaction();
		// When a map fragment is already tagged, it is kept and the new instance with the passed
		// filter is discarded.
		if (fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG) == null) {
			fragmentTransaction.replace(R.id.main_fragment, mapFragment, MAP_FRAGMENT_TAG);
			if (!isFinishing()) {
				try {
					fragmentTransaction.commitAllowingStateLoss();
					isListSearchOpen = false;
				} catch (IllegalStateException ise) {
					Log.e(TAG, ise.toString());
				}
			}
		} else {
			mapFragment = (MapSearchFragment) fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG);
		}
	}

	protected void openListSearchFragment(MobileListingFilter filter) {
		Log.v(TAG, "openListSearchFragment()");
		if (isFullViewOpen) {
			closeFullViewFragment();
		}
		listFragment = ListSearchFragment.newInstance(filter);

		fragmentTransaction = fragmentManager.beginTransaction();
		// As with the map, an existing list fragment is kept and the new filter is not applied.
		if (fragmentManager.findFragmentByTag(LIST_FRAGMENT_TAG) == null) {
			fragmentTransaction.replace(R.id.main_fragment, listFragment, LIST_FRAGMENT_TAG);
			if (!isFinishing()) {
				try {
					fragmentTransaction.commitAllowingStateLoss();
					isListSearchOpen = true;
				} catch (IllegalStateException ise) {
					Log.e(TAG, ise.toString());
				}
			}
		} else {
			listFragment = (ListSearchFragment) fragmentManager.findFragmentByTag(LIST_FRAGMENT_TAG);
		}
	}

	protected void openFullViewFragment(String listingAlias) {
		Log.v(TAG, "openFullViewFragment()");

		// needs to be complete new listing
		fullViewFragment = FullViewFragment.newInstance(listingAlias);
		// On dual pane the full view replaces the right pane and is not put on the back stack;
		// onBackPressed closes it through isFullViewOpen.
		if (supportsDualPaneLayout) {
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.right_fragment, fullViewFragment, FULL_VIEW_FRAGMENT_TAG);
			if (!isFinishing()) {
				try {
					fragmentTransaction.commitAllowingStateLoss();
					isFullViewOpen = true;
					// just in case it was closed 
					rightFragmentLayout.setVisibility(View.VISIBLE);
				} catch (IllegalStateException ise) {
					Log.e(getClass().getSimpleName(), ise.toString());
				}
			}
		} else {
			fragmentTransaction = fragmentManager.beginTransaction();
			// A listing opened from a link has nothing under it, so it is kept off the back stack
			// and back leaves the activity.
			if(fullViewFromIntent){
				fragmentTransaction.add(R.id.main_fragment, fullViewFragment, FULL_VIEW_FRAGMENT_TAG);
			} else {
				fragmentTransaction.add(R.id.main_fragment, fullViewFragment, FULL_VIEW_FRAGMENT_TAG).addToBackStack(FULL_VIEW_FRAGMENT_TAG);
			}
			if (!isFinishing()) {
				try {
					fragmentTransaction.commitAllowingStateLoss();
				} catch (IllegalStateException ise) {
					Log.e(getClass().getSimpleName(), ise.toString());
				}
			}
		}
	}

	/**
	 * Only acts on the dual pane full view, since only that path sets isFullViewOpen, which also
	 * means rightFragmentLayout is present.
	 */
	protected void closeFullViewFragment() {
		Log.v(TAG, "closeFullViewFragment()");
		if (fragmentManager.findFragmentByTag(FULL_VIEW_FRAGMENT_TAG) != null) {
			if(isFullViewOpen){
					fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.remove(fullViewFragment);

					if (!isFinishing()) {
						try {
							fragmentTransaction.commitAllowingStateLoss();
						} catch (IllegalStateException ise) {
							Log.e(getClass().getSimpleName(), ise.toString());
						}
					}
					isFullViewOpen = false;
					rightFragmentLayout.setVisibility(View.GONE);
					// Lets the open grid adjust once the right pane is gone.
					if (isListSearchOpen && fragmentManager.findFragmentByTag(LIST_FRAGMENT_TAG) != null) {
						listFragment.adjustGrid();
					} else if (showingUserItems && fragmentManager.findFragmentByTag(USER_ITEMS_FRAGMENT_TAG) != null) {
						userItemsFragment.adjustGrid();
					}
			}
		}
	}

	protected boolean isFullViewOpen() {
		return isFullViewOpen;
	}

	// callback for when a marker is clicked
	protected void markerClick(MicroListing microLisitng) {
		openFullViewFragment(microLisitng.getAlias());
	}


	@Override
	public void clickedFavoriteInFullView(boolean isFavorited, String listingAlias) {
		// User items are checked first because showingUserItems is never cleared when the list or
		// map is opened.
		if (showingUserItems) {
			userItemsFragment.getUserItemsAdapter().toggleFavoriteAdapterItem(isFavorited, listingAlias);
		} else if (isListSearchOpen) {
			if (listFragment != null) {
				listFragment.getListingAdapter().toggleFavoriteAdapterItem(isFavorited, listingAlias);
			}
		} else {
			// map being shown - or full view opened from a link
			if (mapFragment != null) {
				// mapFragment can be null here if the full view was opened from an intent
				mapFragment.handleFullViewFavoriteClick(isFavorited, listingAlias);
			}
		}
	}


	// nothing to do here
	@Override
	public void clickedHideinFullView() {
	}


	@Override
	public void clickedFavoriteInList(boolean isFavorited, String listingAlias) {
		if (isFullViewOpen) {
			fullViewFragment.handleUserItemListenerFavorite(isFavorited, listingAlias);
		}
	}


	@Override
	public void clickedHideInList(String listingAlias) {
		// close the full view if it shows the hidden search result
		if (!showingUserItems && isFullViewOpen && fullViewFragment.getListingAlias().equalsIgnoreCase(listingAlias)) {
			closeFullViewFragment();
		}
	}

	// Icon Shortcut Stuff
	private void createShortcut() {
		Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.galdavo_icon);
		Intent shortcutIntent = new Intent();
		Intent todo = new Intent(INTENT_NEARBY_SEARCH);
		todo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, todo);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Nearby");
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		setResult(RESULT_OK, shortcutIntent); // what we'll pass back to the launcher
		finish();
	}

	private void handleIntent(Intent intent) {
		Log.v(TAG, "handleIntent()");

		if (Intent.ACTION_CREATE_SHORTCUT.equals(intent.getAction())) {
			createShortcut();

		} else if (INTENT_NEARBY_SEARCH.equals(intent.getAction())) {
			// *************** NEARBY SEARCH ***************
			getLocationForFilter();
			doNotShowFilterFlag = false;
			startingFrag = GaldaVoFragments.MAP;

		} else if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
			// *************** INTENT DATA - from href ***************
				Uri intentData = intent.getData();

				// Any path with segments and without "/search" counts as a listing link, with the
				// alias taken from the last path segment. For example, the segment "a-b--xyz" gives
				// the alias "xyz", the text after the first "--".
				if (!intentData.getPath().contains("/search") && !intentData.getPathSegments().isEmpty()) {
					// they clicked on a link to a specific listing
					List<String> segments = intentData.getPathSegments();
					// grab the last
					listingAlias = segments.get(segments.size() - 1);
					if (listingAlias.contains(ALIAS_MARKER)) {
						listingAlias = listingAlias.substring(listingAlias.indexOf(ALIAS_MARKER) + ALIAS_MARKER.length());
					}
					startingFrag = GaldaVoFragments.FULLVIEW;
				} else if (!StringTool.isEmpty(intentData.getFragment())) {
					// search link: grab filter from the URL fragment but do not show filter
					mobileListingFilter = new MobileListingFilter(intentData.getFragment());
					doNotShowFilterFlag = true;
					startingFrag = GaldaVoFragments.MAP;
				} else if (!StringTool.isEmpty(intentData.getQuery())) {
					// search link: grab filter from the query but do not show filter
					Log.v(TAG, "getQuery - " + intentData.getQuery().toString());
					mobileListingFilter = new MobileListingFilter(intentData.getQuery());
					doNotShowFilterFlag = true;
					startingFrag = GaldaVoFragments.MAP;
				}

		} else if (intent.getExtras() != null) {
			// *************** EXTRAS - from in app set of extras
			startingFrag = (GaldaVoFragments) intent.getSerializableExtra(STARTING_FRAG);
			doNotShowFilterFlag = Boolean.valueOf(intent.getExtras().getBoolean("noShowFilter", false));
			mobileListingFilter = (MobileListingFilter) intent.getExtras().getSerializable("mobileListingFilter");
		} else {
			// A plain launch clears any filter, so onCreate restores the saved search or the
			// location.
			startingFrag = GaldaVoFragments.MAP;
			doNotShowFilterFlag = false;
			mobileListingFilter = null;
		}
	}

	public enum GaldaVoFragments {
		MAP, LIST, USERITEMS, FULLVIEW;
	}

	protected boolean doesSupportDualPaneLayout() {
		return supportsDualPaneLayout;
	}

	/**
	 * Always replaces mobileListingFilter. It uses accuracy 14 around the last fix, or accuracy 6
	 * around a fixed point when there is no fix.
	 */
	private void getLocationForFilter() {
		if (services.location.getLastFix() != null) {
			Log.v(TAG, "location - last fix is not null ");
			Location lastFix = services.location.getLastFix();
			mobileListingFilter = new MobileListingFilter();
			mobileListingFilter.setAccuracy(14);
			mobileListingFilter.setLat(lastFix.getLatitude());
			mobileListingFilter.setLon(lastFix.getLongitude());
			// setting all of these to be sure
			mobileListingFilter.setMinLat(null);
			mobileListingFilter.setMaxLat(null);
			mobileListingFilter.setMinLon(null);
			mobileListingFilter.setMaxLon(null);
		} else {
			Log.v(TAG, "default US location");
			mobileListingFilter = new MobileListingFilter();
			mobileListingFilter.setAccuracy(6);
			// lat and lon are center of US
			mobileListingFilter.setLat(37.6790386010976);
			mobileListingFilter.setLon(-97.312608897686);
		}
	}
}
