/*
 * Runs a map-based listing search. On view creation it settles a start location from the filter:
 * its own coordinates, a full bounding box, an asynchronous geocode of its address, or a fixed
 * default point. Only then does it attach a child map fragment. Menu actions change sort or
 * location, open filter, save-search or login dialogs, or switch to the list search; filter
 * changes are kept here and forwarded to the map fragment. Public methods let other code drive the
 * loading, result-count and error overlays, the preview box and the hotspots legend. The two inner
 * view classes read the inflated layout when built, so they must be created after it is inflated.
 */
package com.galdavo.mobile;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.galdavo.mobile.activity.ListingSearcher;
import com.galdavo.mobile.api.dto.MicroListing;
import com.galdavo.mobile.api.web.account.GeocodeRequestHandler;
import com.galdavo.mobile.api.web.account.UserItemsRequestHandler;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.services.GaldaVoServiceProvider;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.services.event.GaldaVoEventService;
import com.galdavo.mobile.services.location.AddressFoundCallback;
import com.galdavo.mobile.services.location.LocationFoundCallback;
import com.galdavo.mobile.services.menu.ListingFilterDialog;
import com.galdavo.mobile.services.menu.savedSearch.SavedSearchDialog;
import com.galdavo.mobile.ui.Prompt;
import com.galdavo.mobile.ui.dialog.api.ApiCallDialog;
import com.galdavo.mobile.ui.dialog.credentials.CredentialsDialogDelegate;
import com.galdavo.mobile.ui.dialog.credentials.CredentialsDialogManager;
import com.galdavo.mobile.util.CritterTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.ui.view.image.HPNetworkImageView;
import com.galdavo.mobile.util.ui.view.text.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.fragment.RoboFragment;

public class MapSearchFragment extends RoboFragment implements ListingSearcher, CredentialsDialogDelegate {

    private static final String TAG = MapSearchFragment.class.getSimpleName();

    /**
     * Tag under which the child map fragment is registered, so a fragment restored by the child
     * fragment manager is found and reused instead of a second one being added.
     */
    private static final String HP_MAP_FRAGMENT_TAG = HPMapFragment.class.getSimpleName();

    /**
     * Created lazily by getCredentialsDialogManager.
     */
    private CredentialsDialogManager credentialsDialogManager;

    /**
     * Argument key for the serialized filter passed to newInstance.
     */
    private static final String ARG_KEY_MOBILE_LISTING_FILTER = "mobileListingFilter";
    /**
     * Used both as an argument key and as the saved-state key, so the flag survives recreation.
     */
    private static final String ARG_KEY_DO_NOT_SHOW_FILTER = "doNotShowFilter";

    protected View loadingText;
    protected TextView totalNumResultsText;
    protected TextView actualNumResultsText;
    protected View numResultsLayout;

    protected CustomFontTextView noResultsText;
    protected CustomFontTextView errorText;

    /**
     * When false, onCreateView opens the filter dialog. showFilterDialog sets it to true, and
     * onSaveInstanceState saves it, so a recreated fragment does not pop the dialog again.
     */
    private boolean doNotShowFilterFlag;
    /**
     * True only while the initial geocode of the filter's address is pending.
     * MapLocationFoundCallback reads it to tell that first result (write into filter, add map)
     * from later relocations (just move the camera).
     */
    private boolean getGeocodedAddressFlag = false;

    protected PreviewBox previewBox;
    protected HotSpotsLegend hotspotsLegend;
    protected ImageButton hotspotsToggleButton;

    private ListingFilterDialog filterDialog;
    /**
     * Kept so onDestroy can dismiss the geocode dialog if it is still on screen.
     */
    private ApiCallDialog<GeocodeRequestHandler.GeocodeResult> geocodeDialog;

    /**
     * Read in onCreate, before onCreateView, because the HotSpotsLegend constructor indexes
     * entries 0 to 6. The resource array therefore needs at least seven colors.
     */
    private int[] hotspotsColors;

    /**
     * Null until addMapFragment runs. notifyFilterChanged, getMap, closeListing and the hotspots
     * toggle all dereference it, so they assume the map has been attached.
     */
    private HPMapFragment mapFragment;

    /**
     * Starts as the filter from the arguments. It is replaced by notifyFilterChanged and mutated
     * in place by the sort items and the geocode callbacks.
     */
    private MobileListingFilter filter;

    private GaldaVoServices services;

    private View view;

    /**
     * Packs the filter and the flag into the argument bundle. Passing true for doNotShowFilterFlag
     * keeps the filter dialog from opening on the first view creation.
     */
    public static MapSearchFragment newInstance(
            MobileListingFilter filter,
            boolean doNotShowFilterFlag
    ) {
        MapSearchFragment fragment = new MapSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_KEY_MOBILE_LISTING_FILTER, filter);
        args.putBoolean(ARG_KEY_DO_NOT_SHOW_FILTER, doNotShowFilterFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate()");
        setHasOptionsMenu(true);
        // The hosting activity must implement GaldaVoServiceProvider; otherwise this cast throws
        // ClassCastException.
        services = ((GaldaVoServiceProvider) getActivity()).getServices();

        // The filter is read from the arguments on every creation. Changes made later through
        // notifyFilterChanged are not written back to the arguments or to the saved state here.
        filter = (MobileListingFilter) getArguments()
                .getSerializable(ARG_KEY_MOBILE_LISTING_FILTER);

        // The defaults differ on purpose. A restored fragment whose bundle lacks the key defaults
        // to true (dialog suppressed). A fresh fragment defaults to false, so the dialog is shown
        // unless the caller asked otherwise.
        if (savedInstanceState != null)
            doNotShowFilterFlag = savedInstanceState.getBoolean(
                    ARG_KEY_DO_NOT_SHOW_FILTER, true);
        else
            doNotShowFilterFlag = getArguments().getBoolean(
                    ARG_KEY_DO_NOT_SHOW_FILTER, false);

        hotspotsColors = getActivity().getResources().getIntArray(R.array.hotspots_colors);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView()");
        // The view must be stored in the field before PreviewBox and HotSpotsLegend are
        // constructed, because their field initializers call view.findViewById.
        view = inflater.inflate(R.layout.map_search, container, false);

        loadingText = view.findViewById(R.id.search_map_loading_text);
        noResultsText = (CustomFontTextView) view.findViewById(R.id.search_map_no_results_text);
        numResultsLayout = view.findViewById(R.id.search_map_results_layout);
        actualNumResultsText = (TextView) view.findViewById(R.id.search_map_actual_number_results_text);
        totalNumResultsText = (TextView) view.findViewById(R.id.search_map_total_number_results_text);
        errorText = (CustomFontTextView) view.findViewById(R.id.search_map_error_text);

        previewBox = new PreviewBox();
        hotspotsLegend = new HotSpotsLegend();
        hotspotsToggleButton = (ImageButton) view.findViewById(R.id.hotspotsButton);
        // Flips the map between normal and hotspots mode according to the map fragment's current
        // mode. The legend visibility and the button icon are kept in step with that mode. The
        // preview box is closed first, so a stale listing is not left over the recoloured map.
        hotspotsToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPreviewBox();
                if (mapFragment.isInHotSpotsMode()) {
                    hotspotsLegend.hide();
                    hotspotsToggleButton.setImageResource(R.drawable.hotspots_icon);
                    mapFragment.switchToNormalMode();
                    EasyTracker.getTracker()
                            .sendEvent("Usage", "HotSpots Off", "Map", (long)0);
                } else {
                    hotspotsLegend.show();
                    hotspotsToggleButton.setImageResource(R.drawable.house_yellow);
                    mapFragment.switchToHotSpotsMode();
                    EasyTracker.getTracker()
                            .sendEvent("Usage", "HotSpots On", "Map", (long)0);
                }
            }
        });

        /*
         * Need to get a valid location before we can display the map. This
         * may require an asynchronous geocoding call; see the callback for
         * when we receive a GeocodeResult.
         */
        if( (filter.getLat() != null && filter.getLon() != null)
                || (filter.getMaxLat() != null && filter.getMinLat() != null && filter.getMaxLon() != null && filter.getMinLon() != null)  ) {
            /*
             * There is already a location or bounding box in the filter, so
             * we can skip geocoding.
             */
            addMapFragment();
        } else {
            /*
             * We don't have a start location or filter bounding box for the map to start. Default to Center of US.
             */
            if (StringTool.isEmpty(filter.getAddress())) {
                // Reached when the filter has neither both lat and lon, nor all four bounding-box
                // edges, nor an address. For example, a filter with lat set but lon null and an
                // empty address gets both values overwritten with this point, and the map is added
                // at once.
                filter.setLat(37.6790386010976);
                filter.setLon(-97.312608897686);
                addMapFragment();
            } else {
                // we have a user-provided address that we have to geocode
                getGeocodedAddress();
            }
        }

        // Runs after the map is added or the geocode is started, so the up button and hidden title
        // are set even while geocoding is pending.
        setupActionBar();

        // The filter dialog is opened without waiting for the geocode. On a recreated fragment the
        // saved flag is normally true, so it is skipped.
        if (!doNotShowFilterFlag)
            showFilterDialog();

        return this.view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Log.v(TAG,"onCreateOptionsMenu");
        menuInflater.inflate(R.menu.search_menu, menu);
        // The map-search item is removed from the shared search menu because this fragment is
        // already the map.
        menu.removeItem(R.id.search_menu_map_search); //we're already on map
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognised item returns true. Unknown ids fall through to the superclass result.
        boolean rc = false;
        if (item.getItemId() == android.R.id.home) {
            // The "app icon" in the upper left hand corner, go one back in the history stack
            getActivity().onBackPressed();
            rc = true;
        } else if(item.getItemId() == R.id.search_menu_filter) {
            // Any open listing preview or full view is closed before the filter dialog opens.
            closeListing();
            services.api.registerEvent(GaldaVoEventService.EventType.searchShowMoreOptions);
            showFilterDialog();
            rc = true;
        } else if(item.getItemId() == R.id.search_menu_location_current) {
            closeListing();
            // The callback forwards the found location to the map fragment and animates the
            // camera, using the filter's accuracy as the zoom.
            services.location.findCurrentLocation(getNewLocationCallback());
            rc = true;
        } else if(item.getItemId() == R.id.search_menu_location_address) {
            closeListing();
            Prompt addressPrompt = new Prompt(
                    services.activity,
                    "Enter an Address",
                    new Prompt.OnUserInputListener() {
                        @Override
                        public void handleUserInput(String userInput) {
                            // The initial-geocode flag is normally already false by now, so the
                            // callback only animates the camera to the result; it does not rewrite
                            // the filter.
                            services.location.geocodeAddress(userInput, getNewAddressCallback());
                        }
                    });

            addressPrompt.show();
            rc = true;
        } else if(item.getItemId() == R.id.search_menu_save_search){
            /*
                App logic - if user is logged in, show SavedSearchDialog, otherwise show LoginDialog
             */
            if ( services.newUser.isLoggedIn() ) {
                // When logged in, the saved-search dialog opens straight away. Otherwise the login
                // dialog is shown with this fragment as delegate, and onLoginSuccess later opens
                // the saved-search dialog.
                SavedSearchDialog savedSearchDialog = new SavedSearchDialog(getActivity(), services, this);
                savedSearchDialog.show();
            } else {
                getCredentialsDialogManager().setCredentialsDialogDelegate(this);
                getCredentialsDialogManager().showLoginDialog();
            }
            rc = true;
        } else if(item.getItemId() == R.id.search_menu_sort_best ) {
            // Each sort item sets the sort on the current filter and pushes it to the map through
            // updateSearcher.
            updateSearcher(MobileListingFilter.Sort.BEST);
            rc = true;
        } else if(item.getItemId() == R.id.search_menu_sort_updated ) {
            updateSearcher(MobileListingFilter.Sort.UPDATED);
            rc = true;
        } else if(item.getItemId() == R.id.search_menu_sort_created ) {
            updateSearcher(MobileListingFilter.Sort.CREATED);
            rc = true;
        } else if(item.getItemId() == R.id.search_menu_sort_photos ) {
            updateSearcher(MobileListingFilter.Sort.PHOTOS);
            rc = true;
        } else if(item.getItemId() == R.id.search_menu_sort_price_low ) {
            updateSearcher(MobileListingFilter.Sort.PRICE_LOW);
            rc = true;
        } else if(item.getItemId() == R.id.search_menu_sort_price_high ) {
            updateSearcher(MobileListingFilter.Sort.PRICE_HIGH);
            rc = true;
        } else if(item.getItemId() == R.id.search_menu_list_search) {
            services.api.registerEvent(GaldaVoEventService.EventType.searchSwitchToText);
            ((MainActivity)getActivity()).openListSearchFragment(getMostRecentFilter());
            rc = true;
        } else {
            rc = super.onOptionsItemSelected(item);
        }
        return rc;
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.v(TAG, "onResume()");
        CritterTool.leaveBreadcrumb("resuming map search fragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart()");
        // Sends a screen view to analytics named by this class's simple name.
        EasyTracker.getInstance().setContext(getActivity());
        EasyTracker.getTracker().sendView(TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.v(TAG,"onSaveInstanceState()");
        // Only the dialog flag is saved; the filter itself is not put into outState here.
        outState.putBoolean(ARG_KEY_DO_NOT_SHOW_FILTER, doNotShowFilterFlag);
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy()");
        // Dismisses a geocode dialog that is still showing, so it does not outlive the fragment.
        if (geocodeDialog != null && geocodeDialog.isShowing()) {
            geocodeDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * getMostRecentFilter returns the live filter object, so setSort mutates this fragment's
     * filter. notifyFilterChanged then stores that same object and forwards it to the map.
     */
    private void updateSearcher(MobileListingFilter.Sort sort) {
        MobileListingFilter listingFilter = getMostRecentFilter();
        listingFilter.setSort(sort);
        notifyFilterChanged(listingFilter);
    }

    /**
     * A new dialog is built on each call. Setting the flag afterwards marks the dialog as already
     * shown for saved state.
     */
    private void showFilterDialog() {
        filterDialog = new ListingFilterDialog(getActivity(), this);
        filterDialog.show();
        doNotShowFilterFlag = true;
    }

    private void setupActionBar() {
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().getActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The flag is raised before the request starts, so the callback treats whatever result arrives
     * as the initial location. The returned dialog is stored for onDestroy.
     */
    private void getGeocodedAddress() {
        getGeocodedAddressFlag = true;
        geocodeDialog = services.location.geocodeAddress(
                filter.getAddress(),
                getNewAddressCallback());
    }

    /**
     * Reuses the existing map instance if there is one. If the child fragment manager already
     * holds a fragment under the tag, for example after recreation, that instance is adopted
     * instead of adding a duplicate. The add is not committed while the activity is finishing, and
     * a commit failure is only logged. Finally, the legend and toggle icon are synced with the
     * map's current mode, since a restored map may already be in hotspots mode.
     */
    private void addMapFragment() {
        if(mapFragment==null){
            mapFragment = HPMapFragment.newHPMapFragment();
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if(fragmentManager.findFragmentByTag(HP_MAP_FRAGMENT_TAG) == null){
            // commitAllowingStateLoss avoids the IllegalStateException thrown when committing after onSaveInstanceState
            fragmentTransaction.add(R.id.mapFragment, mapFragment, HP_MAP_FRAGMENT_TAG);
            if(!getActivity().isFinishing()) {
                try {
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (IllegalStateException ise) {
                    Log.e(this.getClass().getSimpleName(), ise.toString());
                }
            }

        } else {
            mapFragment = (HPMapFragment) fragmentManager.findFragmentByTag(HP_MAP_FRAGMENT_TAG);
        }

        if (mapFragment.isInHotSpotsMode()) {
            hotspotsLegend.show();
            hotspotsToggleButton.setImageResource(R.drawable.house_yellow);
        } else {
            hotspotsLegend.hide();
            hotspotsToggleButton.setImageResource(R.drawable.hotspots_icon);
        }
    }

    @Override
    public MobileListingFilter getMostRecentFilter() {
        return filter;
    }

    @Override
    public void notifyFilterChanged(MobileListingFilter listingFilter){
        filter = listingFilter;
        mapFragment.notifyFilterChanged(listingFilter);
    }

    @Override
    public AddressFoundCallback getNewAddressCallback(){
        return new MapLocationFoundCallback();
    }

    @Override
    public LocationFoundCallback getNewLocationCallback(){
        return new MapLocationFoundCallback();
    }

    @Override
    public CredentialsDialogManager getCredentialsDialogManager(){
        if (credentialsDialogManager == null){
            credentialsDialogManager = new CredentialsDialogManager(services.activity.getFragmentManager());
        }

        return credentialsDialogManager;
    }

    @Override
    public void onLoginFailed(Map<String, String> error){
        // Shows the login dialog again with the error map. This uses the field directly, which is
        // set once getCredentialsDialogManager has been called, as in the save-search branch.
        credentialsDialogManager.showLoginDialog(error);
    }

    @Override
    public void onLoginSuccess(){
        // After a successful login, continues the save-search flow by opening the saved-search
        // dialog through the search menu service.
        services.searchMenu.showSavedSearchDialog(this);
    }

    /**
     * Hides only the loading text; the result-count and error views are left as they are.
     */
    public void dataLoadingDone() {
        loadingText.setVisibility(TextView.GONE);
    }

    public void dataLoadingStart() {
            // Clears the error and no-results messages before showing the loading text, so stale
            // messages from a previous search do not remain.
            errorText.setVisibility(TextView.GONE);
            noResultsText.setVisibility(TextView.GONE);
            loadingText.setVisibility(TextView.VISIBLE);
    }

    /**
     * Both arguments are unboxed or dereferenced, so a null count throws NullPointerException.
     * With 0 actual results only the no-results text shows. With, say, 50 and 312, the layout
     * shows and the two texts become "50" and "312". The loading text is left untouched.
     */
    public void notifyNumResults(Integer actualResults, Integer totalResults) {
        if (actualResults == 0) {
            noResultsText.setVisibility(TextView.VISIBLE);
            errorText.setVisibility(TextView.GONE);
            numResultsLayout.setVisibility(TextView.GONE);
        } else {
            noResultsText.setVisibility(TextView.GONE);
            errorText.setVisibility(TextView.GONE);
            numResultsLayout.setVisibility(TextView.VISIBLE);
            actualNumResultsText.setText(actualResults.toString());
            totalNumResultsText.setText(totalResults.toString());
        }
    }

    /**
     * Hides the loading and no-results text but leaves the result-count layout as it was.
     */
    public void showErrorMessage(){
        errorText.setVisibility(TextView.VISIBLE);
        noResultsText.setVisibility(TextView.GONE);
        loadingText.setVisibility(TextView.GONE);
    }

    /*
     * --------------------------------------------------------------------------
     * Callbacks
     * --------------------------------------------------------------------------
     */

    private class MapLocationFoundCallback implements LocationFoundCallback,
            AddressFoundCallback {

        /**
         * For the pending initial geocode, copies lat, lon and zoom (stored as the filter's
         * accuracy) into the filter, clears the flag and only then adds the map. Any later result
         * is ignored if there is no map yet; otherwise the camera animates to the point at the
         * result's zoom, taken as intValue().
         */
        @Override
        public void handleSuccess(GeocodeRequestHandler.GeocodeResult geocodeResult) {
            if (getGeocodedAddressFlag) {
                filter.setLat(geocodeResult.getLat());
                filter.setLon(geocodeResult.getLon());
                filter.setAccuracy(geocodeResult.getZoom());

                getGeocodedAddressFlag = false;

                addMapFragment();
            } else if (getMap()== null)
                return;
            else {
                LatLng latLng = new LatLng(geocodeResult.getLat(), geocodeResult.getLon());
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, geocodeResult.getZoom().intValue());
                getMap().animateCamera(cameraUpdate);
            }
        }

        @Override
        public void handleNewLocation(Location location) {
            if (getMap()== null)
                return;
            else {
                mapFragment.onLocationChanged(location);
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng,getMostRecentFilter().getAccuracy().intValue());
                getMap().animateCamera(cameraUpdate);
            }
        }

        @Override
        public void handleErrors(Map<String, String> errors) {
            if (getGeocodedAddressFlag) {

                // set coordinates to center of USA so we can complete search request
                filter.setLat(37.6790386010976);
                filter.setLon(-97.312608897686);

                getGeocodedAddressFlag = false;

                addMapFragment();
            }
        }

        @Override
        public void handleFailedLookup(String reason) {
        }
    }

    /*
     * --------------------------------------------------------------------------
     * Public interface
     * --------------------------------------------------------------------------
     */

    public GoogleMap getMap() {
        // Delegates to the map fragment; callers check the result for null before moving the
        // camera.
        return mapFragment.getMap();
    }

    public boolean isPreviewBoxShowing(){
        // Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
        return previewBox.root.getVisibility() == View.VISIBLE;
    }

    public void clearPreviewBox(){
        previewBox.hide();
    }

    /**
     * The box is made visible first and then filled with the tapped listing and marker.
     */
    public void showPreviewBoxForItem(MicroListing tappedItem, Marker tappedMarker) {
        previewBox.show();
        previewBox.bindToItem(tappedItem, tappedMarker);
    }

    /*
     * --------------------------------------------------------------------------
     * Marker & listing actions
     * --------------------------------------------------------------------------
     */

    protected void handleMarkerClick(MicroListing tappedListing, Marker tappedMarker) {
        // In dual-pane layouts the activity handles the tapped listing itself. Otherwise the
        // in-map preview box is shown.
        if (((MainActivity)getActivity()).doesSupportDualPaneLayout()) {
            ((MainActivity)getActivity()).markerClick(tappedListing);
        } else {
            showPreviewBoxForItem(tappedListing, tappedMarker);
        }
    }

    /*
     * Listing closed
     */
    protected void closeListing(){
        // The map fragment's current listing is cleared even when the activity is gone. The UI
        // close is skipped when the activity is null or finishing.
        mapFragment.currentListing = null;
        if (getActivity() != null && !getActivity().isFinishing()){
            if (((MainActivity)getActivity()).doesSupportDualPaneLayout()) {
                ((MainActivity)getActivity()).closeFullViewFragment();
            } else {
                clearPreviewBox();
            }
        }
    }

    /*
     * user clicks favorite icon in the FullViewFragment
     */
    protected void handleFullViewFavoriteClick(boolean isFavorited, String listingAlias){
        // Forwards a favorite change made in the full view to the map fragment, along with the
        // listing alias.
        mapFragment.clickedFavoriteInFullView(isFavorited, listingAlias);
    }


    /**
     * A non-static inner class: its field initializers look up views in the outer fragment's
     * inflated view, so it can only be built after onCreateView has set that field. One instance
     * is reused, and each bindToItem replaces the click listeners for the new listing.
     */
    public class PreviewBox {
        private View root = view.findViewById(R.id.map_preview_box);
        private CustomFontTextView title = (CustomFontTextView) view.findViewById(R.id.map_preview_box_title);
        private CustomFontTextView cityStateZip = (CustomFontTextView) view.findViewById(R.id.map_preview_box_city_state_zip);
        private CustomFontTextView price = (CustomFontTextView) view.findViewById(R.id.map_preview_box_price);
        private CustomFontTextView beds = (CustomFontTextView) view.findViewById(R.id.map_preview_box_beds);
        private CustomFontTextView dollarSign = (CustomFontTextView) view.findViewById(R.id.map_preview_box_dollar_sign);
        private HPNetworkImageView listingImage = (HPNetworkImageView) view.findViewById(R.id.map_preview_box_listing_image);
        private ImageButton hideButton = (ImageButton) view.findViewById(R.id.map_preview_box_hide);
        private ImageButton favoriteButton = (ImageButton) view.findViewById(R.id.map_preview_box_favorite);

        public void show() {
            root.setVisibility(View.VISIBLE);
        }
        public void hide() {
            root.setVisibility(View.GONE);
        }

        public int getHeight(){
            return root.getHeight();
        }

        public int getWidth(){
            return root.getWidth();
        }

        public void bindToItem(final MicroListing item, final Marker marker) {
            title.setText(item.getName());
            cityStateZip.setText(item.getCityStateZip());
            // Per-bed text is used only when the filter's minimum beds is a single digit, because
            // matches() must match the whole string. "3" uses the per-bed values, while "10" or
            // "3+" fall back to the general ones. The dollar sign is hidden when the price text is
            // "call" in any case.
            if(getMostRecentFilter().getMinimumBeds() != null && !getMostRecentFilter().getMinimumBeds().isEmpty() && getMostRecentFilter().getMinimumBeds().matches("[0-9]")) {
                String minBedsFromFilter = getMostRecentFilter().getMinimumBeds();
                beds.setText(item.getSimpleBeds(minBedsFromFilter));
                price.setText(item.getSimplePricing(minBedsFromFilter));
                if("call".equalsIgnoreCase(item.getSimplePricing(minBedsFromFilter))){
                    dollarSign.setVisibility(View.INVISIBLE);
                }
                else {
                    dollarSign.setVisibility(View.VISIBLE);
                }
            }
            else {
                price.setText(item.getSimplePricing());
                if("call".equalsIgnoreCase(item.getSimplePricing())){
                    dollarSign.setVisibility(View.INVISIBLE);
                }
                else {
                    dollarSign.setVisibility(View.VISIBLE);
                }
                beds.setText(item.getSimpleBeds());
            }

            // load the image
            listingImage.setPlaceholderImageResource(R.drawable.galdavo_logo_large);
            // The placeholder logo is centred while loading; the final image is switched to
            // center-crop.
            listingImage.setScaleType(ImageView.ScaleType.CENTER);
            listingImage.setFinalScaleType(ImageView.ScaleType.CENTER_CROP);
            // Tapping the box, outside its buttons, opens the full listing through
            // ListingClickJumper.
            listingImage.setImageUrl(item.buildLargeImageUrl(), GaldaVoServices.getImageLoader());

            // include onclick for bringing up the listing
            root.setOnClickListener(new ListingClickJumper(item));

            // include onclick and icons for favoriting

            renderFavoriteIcon(item);

            // include onclick for hiding

            hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the listing as hidden for the user and logs it to analytics. It then
                    // closes the preview and asks the map fragment to hide that marker.
                    services.api.addUserItem(item.getAlias(), UserItemsRequestHandler.UserItemType.HIDDEN, null);
                    EasyTracker.getTracker().sendEvent("UserItem", "hidden", item.getAlias(),
                            (long) 0);
                    closeListing();
                    mapFragment.hideListing(marker);
                }
            });

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the local favorite flag right after issuing the add or remove request,
                    // without waiting for a response. The icon and the map marker are then
                    // refreshed from that flag.
                    if(!item.isFavorite()) {
                        services.api.addUserItem(item.getAlias(), UserItemsRequestHandler.UserItemType.FAVORITE, null);
                        EasyTracker.getTracker().sendEvent("UserItem", "favorite", item
                                .getAlias(), (long) 0);
                        item.setFavorite(true);
                    } else {
                        services.api.removeUserItem(item.getAlias(), UserItemsRequestHandler.UserItemType.FAVORITE, null);
                        item.setFavorite(false);
                    }
                    renderFavoriteIcon(item);
                    mapFragment.favoriteListing(marker, item);
                }
            });
        }

        /**
         * Chooses the filled or empty star icon from the listing's current favorite flag.
         */
        private void renderFavoriteIcon(final MicroListing item){
            if(item.isFavorite()) {
                favoriteButton.setImageResource(R.drawable.ic_action_rating_important);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_action_rating_not_important);
            }
        }
    }


    /**
     * Holds the listing bound at click-listener creation, so a later rebind of the preview box
     * installs a new jumper rather than changing this one.
     */
    private class ListingClickJumper implements View.OnClickListener {

        private MicroListing item;

        public ListingClickJumper(MicroListing item){this.item = item;}

        @Override
        public void onClick(View v) {
            // Closes the preview, then has MainActivity show the full listing as if its marker had
            // been tapped.
            clearPreviewBox();
            ((MainActivity)getActivity()).markerClick(item);
        }

    }


    /**
     * Also a non-static inner class that reads the outer view when constructed. The constructor
     * colors the unknown swatch and seven indexed swatches, and collects labels 0 to 6 in order,
     * so update can address them by index.
     */
    public class HotSpotsLegend {

        private View root = view.findViewById(R.id.hotspots_legend);
        private RelativeLayout legendBulk = (RelativeLayout)view.findViewById(R.id.hotspots_legend_key);
        private List<TextView> colorLabels;

        public HotSpotsLegend() {
            colorLabels = new ArrayList<TextView>(hotspotsColors.length);

            TextView unknownLabel =
                    (TextView)root.findViewById(R.id.hotspots_legend_label_unknown);
            // The leading non-breaking space keeps a gap between swatch and text that the layout
            // cannot collapse.
            unknownLabel.setText("\u00A0Unknown");
            View unknownColor =
                    root.findViewById(R.id.hotspots_legend_color_unknown);
            unknownColor.setBackgroundColor(getResources().getColor(R.color.hotspots_unknown));

            TextView colorLabel0 =
                    (TextView)root.findViewById(R.id.hotspots_legend_label_0);
            colorLabels.add(colorLabel0);
            View color0 =
                    root.findViewById(R.id.hotspots_legend_color_0);
            color0.setBackgroundColor(hotspotsColors[0]);

            TextView colorLabel1 =
                    (TextView)root.findViewById(R.id.hotspots_legend_label_1);
            colorLabels.add(colorLabel1);
            View color1 =
                    root.findViewById(R.id.hotspots_legend_color_1);
            color1.setBackgroundColor(hotspotsColors[1]);

            TextView colorLabel2 =
                    (TextView)root.findViewById(R.id.hotspots_legend_label_2);
            colorLabels.add(colorLabel2);
            View color2 =
                    root.findViewById(R.id.hotspots_legend_color_2);
            color2.setBackgroundColor(hotspotsColors[2]);

            TextView colorLabel3 =
                    (TextView)root.findViewById(R.id.hotspots_legend_label_3);
            colorLabels.add(colorLabel3);
            View color3 =
                    root.findViewById(R.id.hotspots_legend_color_3);
            color3.setBackgroundColor(hotspotsColors[3]);

            TextView colorLabel4 =
                    (TextView)root.findViewById(R.id.hotspots_legend_label_4);
            colorLabels.add(colorLabel4);
            View color4 =
                    root.findViewById(R.id.hotspots_legend_color_4);
            color4.setBackgroundColor(hotspotsColors[4]);

            TextView colorLabel5 =
                    (TextView)root.findViewById(R.id.hotspots_legend_label_5);
            colorLabels.add(colorLabel5);
            View color5 =
                    root.findViewById(R.id.hotspots_legend_color_5);
            color5.setBackgroundColor(hotspotsColors[5]);

            TextView colorLabel6 =
                    (TextView)root.findViewById(R.id.hotspots_legend_label_6);
            colorLabels.add(colorLabel6);
            View color6 =
                    root.findViewById(R.id.hotspots_legend_color_6);
            color6.setBackgroundColor(hotspotsColors[6]);

            // Tapping anywhere on the legend collapses or expands the key body, while the legend
            // itself stays visible.
            root.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (legendBulk.getVisibility()==View.VISIBLE) {
                        legendBulk.setVisibility(View.GONE);
                    } else {
                        legendBulk.setVisibility(View.VISIBLE);
                    }
                }});
        }

        public void show() {
            root.setVisibility(View.VISIBLE);
        }

        public void hide() {
            root.setVisibility(View.GONE);
        }

        /**
         * Label i gets threshold i unless that index is past the array or the value is -1, in
         * which case it reads " N/A". For thresholds {100000, -1}, label 0 shows the formatted
         * 100000 after ">" and labels 1 to 6 show " N/A".
         */
        public void update(double[] colorThresholds) {
            for (int i = 0; i < colorLabels.size(); i++) {
                if (i < colorThresholds.length && colorThresholds[i] != -1)
                    colorLabels.get(i).setText("\u00A0>\u00A0"
                            + StringTool.getPrintableDollarsNoCents(Double.valueOf(colorThresholds[i])));
                else
                    colorLabels.get(i).setText(" N/A");
            }
        }
    }

    /**
     * Returns the array loaded in onCreate itself, not a copy.
     */
    protected int[] getHotSpotsColors() {
        return hotspotsColors;
    }
}
