/*
 * Shows a scrolling grid of listings from a paged text search and reruns that search whenever the
 * filter changes. The starting filter comes from the fragment arguments. Menu actions can change
 * its sort, move its centre to the current location or a geocoded address, or open the filter and
 * saved-search dialogs. Each filter change increments searchGeneration, clears the adapter and
 * requests offset 0. Each page callback remembers the generation it was created under and ignores
 * its result if a newer search has started. Scrolling near the end of the grid requests the next
 * page until the adapter holds the total count the server reported.
 */
package com.galdavo.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.analytics.tracking.android.EasyTracker;
import com.galdavo.mobile.activity.ListingSearcher;
import com.galdavo.mobile.api.adapter.MicroListingListArrayAdapter;
import com.galdavo.mobile.api.dto.MicroListing;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.api.web.account.GeocodeRequestHandler;
import com.galdavo.mobile.api.web.account.UserItemsRequestHandler;
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.services.GaldaVoServiceProvider;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.services.event.GaldaVoEventService;
import com.galdavo.mobile.services.location.AddressFoundCallback;
import com.galdavo.mobile.services.location.LocationFoundCallback;
import com.galdavo.mobile.services.menu.ListingFilterDialog;
import com.galdavo.mobile.services.menu.savedSearch.SavedSearchDialog;
import com.galdavo.mobile.ui.Prompt;
import com.galdavo.mobile.ui.dialog.credentials.CredentialsDialogDelegate;
import com.galdavo.mobile.ui.dialog.credentials.CredentialsDialogManager;
import com.galdavo.mobile.util.CritterTool;
import com.galdavo.mobile.util.DeviceTool;

import java.util.ArrayList;
import java.util.Map;

import roboguice.fragment.RoboFragment;

public class ListSearchFragment extends RoboFragment implements ListingSearcher,
        CredentialsDialogDelegate {
	
	
    private static final String TAG = ListSearchFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the filter and initFilter reads it back.
     */
    private static final String ARG_KEY_MOBILE_LISTING_FILTER = "mobileListingFilter";

    /**
     * Radius applied by the location callbacks when the filter has none, so a search centred on a
     * point always has a radius.
     */
    private static final double DEFAULT_RADIUS_MILES = 5;

    /**
     * How many items before the end of the grid the scroll listener starts loading the next page.
     */
    protected static final int LOAD_MORE_LISTINGS_BUFFER = 10;

    private GridView listingsList;

    private View loadingSplash;

    private View noListingsMessage;

    private MicroListingListArrayAdapter listingAdapter;

    private MobileListingFilter filter;

    /**
     * Total match count from the most recent successful page; paging stops once the adapter holds
     * this many items.
     */
    private int numListings;

    /**
     * Pixel widths read in onCreate and passed to DeviceTool so the grid can be resized when the
     * full view opens or closes.
     */
    private int fullViewSize;

    private int columnSize;

    /**
     * Set only when a follow-up page is requested and cleared by a callback of the current
     * generation; it keeps the scroll listener from starting a second page request.
     */
    private boolean requestInFlight = false;

    /**
     * Incremented by notifyFilterChanged; SearchListingApiCallback compares it with its own copy
     * to drop results from superseded searches.
     */
    private int searchGeneration;

    private GaldaVoServices services;

    private CredentialsDialogManager credentialsDialogManager;

    private ListingFilterDialog filterDialog;
    
    private View view;

    /**
     * Stores the filter in the argument bundle rather than a field so it survives the fragment
     * being recreated by the system.
     */
    public static ListSearchFragment newInstance(MobileListingFilter mobileListingFilter) {
        ListSearchFragment f = new ListSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_KEY_MOBILE_LISTING_FILTER, mobileListingFilter);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate()");
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true);
        // The hosting activity must implement GaldaVoServiceProvider, or this cast throws.
        this.services = ((GaldaVoServiceProvider) getActivity()).getServices();
        fullViewSize = getResources().getDimensionPixelSize(R.dimen.right_fragment_width);
        columnSize = getResources().getDimensionPixelSize(R.dimen.user_item_column_width);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView()");

        view = inflater.inflate(R.layout.list_search, container, false);
        noListingsMessage = view.findViewById(R.id.search_listings_no_listings_message);
        loadingSplash = view.findViewById(R.id.search_listings_loading_splash);
        // The adapter starts empty; pages are appended to it by SearchListingApiCallback.
        listingAdapter = new MicroListingListArrayAdapter(getActivity(), services, new ArrayList<MicroListing>());
        listingsList = (GridView)view.findViewById(R.id.search_listings_listview);
        listingsList.setAdapter(listingAdapter);
        listingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MicroListing item = (MicroListing) parent.getItemAtPosition(position);
                if (item != null) {
                    handleItemClick(item);
                }
            }
        });
        listingsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Example: with 30 items loaded and a buffer of 10, showing items 14 to 19 gives
                // 14 + 6 = 20 >= 20, so the next page is requested. The visibleItemCount check
                // skips layout passes where nothing is shown yet.
                if (visibleItemCount != 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount
                                - LOAD_MORE_LISTINGS_BUFFER) {
                    loadNextBatchIfNecessary();
                }
            }
        });
        // initFilter must run after the views and adapter above exist, because notifyFilterChanged
        // clears the adapter and shows the loading splash.
        setupActionBar();
        initFilter();
        adjustGrid();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume()");
        CritterTool.leaveBreadcrumb("resuming list search fragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart()");
        EasyTracker.getInstance().setContext(getActivity());
        EasyTracker.getTracker().sendView(TAG);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.search_menu, menu);
        // The list-search entry is dropped because this screen already is the list search.
        menu.removeItem(R.id.search_menu_list_search);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            handled = true;
        } else if (item.getItemId() == R.id.search_menu_filter) {
            ((MainActivity) getActivity()).closeFullViewFragment();
            services.api.registerEvent(GaldaVoEventService.EventType.searchShowMoreOptions);
            showFilterDialog();
            handled = true;
        } else if (item.getItemId() == R.id.search_menu_location_current) {
            ((MainActivity) getActivity()).closeFullViewFragment();
            services.location.findCurrentLocation(getNewLocationCallback());
            handled = true;
        } else if (item.getItemId() == R.id.search_menu_location_address) {
            ((MainActivity) getActivity()).closeFullViewFragment();
            Prompt addressPrompt = new Prompt(services.activity, "Enter an Address",
                    new Prompt.OnUserInputListener() {

                        @Override
                        public void handleUserInput(String userInput) {
                            // The geocoded point arrives in NewLocationCallback.handleSuccess,
                            // which recentres the filter and reruns the search.
                            services.location.geocodeAddress(userInput, getNewAddressCallback());
                        }
                    });
            addressPrompt.show();
            handled = true;
        } else if (item.getItemId() == R.id.search_menu_save_search) {
            Log.i(TAG, "Opening saved search dialog");
            // Saving a search requires a logged-in user. Otherwise this fragment becomes the login
            // delegate, so that onLoginSuccess can open the saved-search dialog afterwards.
            if (services.newUser.isLoggedIn()) {
                SavedSearchDialog dialog = new SavedSearchDialog(getActivity(), services, this);
                dialog.show();
            } else {
                getCredentialsDialogManager().setCredentialsDialogDelegate(this);
                getCredentialsDialogManager().showLoginDialog();
            }
            handled = true;
        } else if (item.getItemId() == R.id.search_menu_sort_best) {
            updateSearcher(MobileListingFilter.Sort.BEST);
            handled = true;
        } else if (item.getItemId() == R.id.search_menu_sort_updated) {
            updateSearcher(MobileListingFilter.Sort.UPDATED);
            handled = true;
        } else if (item.getItemId() == R.id.search_menu_sort_created) {
            updateSearcher(MobileListingFilter.Sort.CREATED);
            handled = true;
        } else if (item.getItemId() == R.id.search_menu_sort_photos) {
            updateSearcher(MobileListingFilter.Sort.PHOTOS);
            handled = true;
        } else if (item.getItemId() == R.id.search_menu_sort_price_low) {
            updateSearcher(MobileListingFilter.Sort.PRICE_LOW);
            handled = true;
        } else if (item.getItemId() == R.id.search_menu_sort_price_high) {
            updateSearcher(MobileListingFilter.Sort.PRICE_HIGH);
            handled = true;
        } else if (item.getItemId() == R.id.search_menu_map_search) {
            services.api.registerEvent(GaldaVoEventService.EventType.searchSwitchToMap);
            ((MainActivity) getActivity()).openMapSearchFragment(getMostRecentFilter());
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Changes the sort on the current filter object in place and restarts from the first page.
     * This does nothing until a filter has been set.
     */
    private void updateSearcher(MobileListingFilter.Sort sort) {
        MobileListingFilter listingFilter = getMostRecentFilter();
        if (listingFilter == null) {
            return;
        }
        listingFilter.setSort(sort);
        notifyFilterChanged(listingFilter);
    }

    @Override
    public void notifyFilterChanged(MobileListingFilter listingFilter) {
    	// Sort and location changes pass in the same filter object, modified in place, so the
    	// stored reference may not change. The generation bump is what invalidates the older
    	// requests.
    	filter = listingFilter;
    	searchGeneration++;
    	listingAdapter.setMinimumBeds(filter.getMinimumBeds());
        resetAdapter();
    	showLoadingButton();
        // Offset 0 starts a new result set; later pages use the adapter count as their offset.
        services.api.listingTextSearch(getMostRecentFilter(), 0, new SearchListingApiCallback());
    }

    @Override
    public MobileListingFilter getMostRecentFilter() {
        return filter;
    }

    @Override
    public CredentialsDialogManager getCredentialsDialogManager() {
        // Created lazily on first use and then reused, so the delegate set in
        // onOptionsItemSelected stays on the same manager.
        if (credentialsDialogManager == null) {
            credentialsDialogManager = new CredentialsDialogManager(services.activity
                    .getFragmentManager());
        }
        return credentialsDialogManager;
    }

    @Override
    public void onLoginFailed(Map<String, String> authenticationErrors) {
        // Reads the field directly; it is set here because the login dialog is only opened through
        // getCredentialsDialogManager.
        credentialsDialogManager.showLoginDialog(authenticationErrors);
    }

    @Override
    public void onLoginSuccess() {
        services.searchMenu.showSavedSearchDialog(this);
    }
    
    @Override
    public LocationFoundCallback getNewLocationCallback() {
    	return new NewLocationCallback();
    }
    
    @Override
    public AddressFoundCallback getNewAddressCallback() {
    	// One NewLocationCallback type serves both the device-location and the address-geocode
    	// paths.
    	return new NewLocationCallback();
    }
  
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The grid width depends on screen size, so it is recomputed after rotation or other
        // configuration changes.
        adjustGrid();
    }
    
    /**
     * Both success paths set the filter's bounding box around the given coordinates and rerun the
     * search. Both failure paths do nothing, so a failed lookup leaves the current results as they
     * are.
     */
    private class NewLocationCallback implements LocationFoundCallback, AddressFoundCallback {

        @Override
        public void handleSuccess(GeocodeRequestHandler.GeocodeResult result) {
            // If no filter has been set yet there is nothing to recentre, so the result is
            // dropped.
            if (filter != null) {
                filter.setBoundingBox(result.getLat(), result.getLon());
                // An explicit radius the user already chose is kept; only a missing one gets the
                // default.
                if (filter.getRadius() == null) {
                    filter.setRadius(DEFAULT_RADIUS_MILES);
                }
                notifyFilterChanged(filter);
            }
        }

        @Override
        public void handleErrors(Map<String, String> errors) {
        }

        @Override
        public void handleNewLocation(Location location) {
            if (filter != null) {
                filter.setBoundingBox(location.getLatitude(), location.getLongitude());
                if (filter.getRadius() == null) {
                    filter.setRadius(DEFAULT_RADIUS_MILES);
                }
                notifyFilterChanged(filter);
            }
        }

        @Override
        public void handleFailedLookup(String msg) {
        }

    }
    
    private void setupActionBar() {
    	getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
    	getActivity().getActionBar().setDisplayShowTitleEnabled(false);
    }

    private void showFilterDialog() {
        filterDialog = new ListingFilterDialog(getActivity(), this);
        filterDialog.show();
    }

    /*
     * GETTERS AND SETTERS
     */
    protected MicroListingListArrayAdapter getListingAdapter() {
        return listingAdapter;
    }

    /*
     * OTHER FUNCTIONALITY
     */

    private void initFilter() {
        // With no filter in the arguments no search starts, and the grid stays empty until
        // notifyFilterChanged is called from elsewhere.
        if (getArguments().getSerializable(ARG_KEY_MOBILE_LISTING_FILTER) != null) {
            MobileListingFilter bundleListingFilter = (MobileListingFilter) getArguments()
                    .getSerializable(ARG_KEY_MOBILE_LISTING_FILTER);
            notifyFilterChanged(bundleListingFilter);
        }
    }

    private void loadNextBatchIfNecessary() {
        // Example: numListings 45 with 30 items loaded requests the next page at offset 30; at 45
        // loaded, or while a page request is pending, nothing happens.
        if (shouldLoadNextBatch()) {
        	showLoadingButton();
            requestInFlight = true;
            // Logged only for follow-up pages, not for the first page of a new search.
            services.api.registerEvent(GaldaVoEventService.EventType.textSearchPageView);
            services.api.listingTextSearch(getMostRecentFilter(), listingAdapter.getCount(),
                    new SearchListingApiCallback());
        }
    }

    private boolean shouldLoadNextBatch() {
        // Before any result arrives numListings is 0, so this is false and no follow-up page is
        // requested.
        return !requestInFlight && numListings > listingAdapter.getCount();
    }
    
    /**
     * Hides the empty-results message too, so the two views are never shown together during a
     * load.
     */
    private void showLoadingButton() {
    	hideNoListingsMessage();
    	loadingSplash.setVisibility(View.VISIBLE);
    }
    
    private void showNoListingsMessage() {
    	noListingsMessage.setVisibility(View.VISIBLE);
    }
    
    private void hideNoListingsMessage() {
    	noListingsMessage.setVisibility(View.GONE);
    }
    
    private void hideLoadingButton() {
    	loadingSplash.setVisibility(View.GONE);
    }
    
    private void resetAdapter() {
		// notifyDataSetChanged makes the grid drop the old rows immediately rather than at the
		// next layout.
		listingAdapter.clear();
		listingAdapter.notifyDataSetChanged();
    }

    private void handleItemClick(MicroListing item) {
        ((MainActivity) getActivity()).markerClick(item);
        // Opening a listing can open the full view, which narrows the space for the grid, so its
        // width is recomputed.
        adjustGrid();
    }
    
    private boolean isFullViewOpen() {
        return ((MainActivity) getActivity()).isFullViewOpen();
    }

    protected void favoriteListing(String listingAlias) {
        // Toggle the favorite state of the matching listing
        for (MicroListing listing : listingAdapter.getItems()) {
            if (listing.getAlias().equals(listingAlias)) {
                if (listing.isFavorite()) {
                    services.api.removeUserItem(listingAlias, UserItemsRequestHandler.UserItemType.FAVORITE, null);
                    listing.setFavorite(false);
                } else {
                    services.api.addUserItem(listingAlias, UserItemsRequestHandler.UserItemType.FAVORITE, null);
                    listing.setFavorite(true);
                }
                listingAdapter.notifyDataSetChanged();
            }
        }
    }
    
    protected void adjustGrid() {
    	// The grid width is computed from whether the full view is open and from the two pixel
    	// sizes read in onCreate.
    	DeviceTool.adjustGridWidth(this.getActivity(), isFullViewOpen(), view, listingsList, fullViewSize, columnSize);
    }

    /*
     * CALLBACK CLASSES
     */

    private class SearchListingApiCallback implements
            GaldaVoApiRequestHandler.ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult> {

        /**
         * Initialised when the callback is constructed, immediately before its request is sent, so
         * it records the search the request belongs to.
         */
        private final int generation = searchGeneration;

        @Override
        public void handleSuccess(SearchListingsRequestHandler.SearchListingsRequestHandlerResult result) {
            // A result from an older search is discarded; appending it would mix two searches in
            // the grid.
            if (generation != searchGeneration) {
                return;
            }
            requestInFlight = false;
            // A null result adds nothing and keeps the previous total, so paging behaves as
            // before.
            if (result != null) {
                for (MicroListing microListing : result.listings) {
                    // Pages are appended, so the adapter count grows page by page and is used as
                    // the next offset.
                    listingAdapter.add(microListing);
                }
                numListings = result.summary.numTotal;
            }
            // The message is decided from the whole adapter, not from this page, so an empty later
            // page does not hide listings already shown.
            if (listingAdapter.isEmpty()) {
            	showNoListingsMessage();
            } else {
            	hideNoListingsMessage();
            }
            listingAdapter.notifyDataSetChanged();
            hideLoadingButton();
        }

        @Override
        public void handleErrors(Map<String, String> errors) {
            if (generation != searchGeneration) {
                return;
            }
            requestInFlight = false;
            showNoListingsMessage();
            // The dialog is built only while the activity is present and not finishing, since
            // showing a dialog on a closing activity can fail.
            if (getActivity() != null && !getActivity().isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                AlertDialog noListingsDialog = builder
                        .setMessage("There was an error loading your listings.")
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(true).create();
                noListingsDialog.show();
                hideLoadingButton();
            }
        }
    }
}
