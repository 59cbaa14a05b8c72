/*
 * Shows search listings as markers on a Google map and keeps the shared search filter in step with
 * what the map shows. When the camera settles, onCameraIdle writes the visible bounds and zoom
 * into the filter and hands it to the nested worker. The worker's handleNewResult rebuilds the
 * marker index keyed by position, re-adds the commute marker and a still-visible selected marker,
 * then shows a result count, a too-restrictive panel or a sparse-area panel. Tapping a listing
 * marker fills the preview box and may pan the map, and fetchDataOnMapMove skips the fetch for
 * that one pan. The filterChanged flag, set when the filter changes, makes the next result wipe
 * every marker before new ones are drawn.
 */
package com.galdavo.mobile.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.gson.Gson;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.CommuteRequest;
import com.galdavo.mobile.api.data.CommuteTimes;
import com.galdavo.mobile.api.data.GaldaVoPlace;
import com.galdavo.mobile.api.data.LatLong;
import com.galdavo.mobile.api.data.ListingPreview;
import com.galdavo.mobile.api.data.area.AreaBoundary;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.dialog.EditTextDialog;
import com.galdavo.mobile.enums.AnalyticsScreen;
import com.galdavo.mobile.enums.CommuteModeType;
import com.galdavo.mobile.enums.CommuteTime;
import com.galdavo.mobile.enums.ListingMapIconGroup;
import com.galdavo.mobile.enums.UserItemType;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.base.BaseSearchFragment;
import com.galdavo.mobile.map.MapHandler;
import com.galdavo.mobile.map.network.MapSearchListingsWorker;
import com.galdavo.mobile.util.ActivityLaunchHelper;
import com.galdavo.mobile.util.InstantAppTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.ui.map.MapAreaBoundary;
import com.galdavo.mobile.util.ui.map.MapTool;
import com.galdavo.mobile.util.ui.map.PreviewBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import resources.DimenRes;
import resources.DrawableRes;
import app.resources4.StringRes;

import app.resources4.IdRes;
import res.LayoutRes;
import app.SpacingRes;

/**
 * The fragment is its own preview-box interactor and its own map callback target, so marker,
 * map-click and camera-idle events all arrive as methods on this class.
 */
@SuppressWarnings({"squid:S00107", "squid:S1200"})
public class MapSearchFragment extends BaseSearchFragment
        implements PreviewBox.PreviewBoxInteractor, MapHandler, OnMapReadyCallback, GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {
    // Used as the log tag, as the tag handed to the worker and as the request tag for
    // area-boundary fetches.
    private static final String TAG = MapSearchFragment.class.getSimpleName();

    // Pixel sizes set once in onCreate. mapHeight is the screen height minus the top offset,
    // mapWidth is the full screen width, and mapPadding is 0 for every camera move and setPadding
    // call.
    private int mapHeight, mapWidth, previewBoxHeight, previewPaddingNeeded, mapPadding;

    private SupportMapFragment mapFrag;

    // Null until onMapReady runs. Some methods check for null; moveMap and onCameraIdle use it
    // directly.
    private GoogleMap googleMap;

    // Set only in onCameraIdle when a fetch happens. The worker prunes markers against its bounds,
    // and favoriteListing and currentListingStillInBounds test positions against it.
    private VisibleRegion currentRegion;
    // Index of listing markers keyed by their LatLng, so two listings at exactly the same position
    // share one entry. The worker swaps in a pruned copy on every result, so do not keep a
    // reference to the old map.
    private HashMap<LatLng, Marker> markerHashMap;
    // The marker whose preview is open. collapseListing clears it, which also stops the worker
    // from re-creating it after a fetch.
    private Marker lastClickedMarker;
    private MapAreaBoundary mapAreaBoundary;
    // Held apart from markerHashMap so pruning and result counts never include the commute
    // destination.
    private Marker lastCommuteMarker;

    private GetMapSearchResultsWorker mapDataWorker;
    // Set by filterHasChanged only when the map exists. The next worker result removes all markers
    // and resets it to false.
    private boolean filterChanged = false;
    // False only between the programmatic pan in repositionMapIfNeeded and the next onCameraIdle,
    // which then skips the filter update and fetch. onCameraIdle and onStop both set it back to
    // true.
    private boolean fetchDataOnMapMove = true;
    // Built anew on each commute-marker tap. onActivityResult writes the chosen address into it,
    // which relies on the commute activity having been launched from this dialog.
    private EditTextDialog commuteEditDialog;
    // Last place returned by the commute activity. It is applied to the filter only on the
    // dialog's positive click and is kept for later dialogs.
    private GaldaVoPlace selectedPlace;

    // UI elements
    private PreviewBox previewBox;
    private CustomFontTextView mapSearchNumListingsTextView;
    private CustomFontTextView mapSearchRemoveBorderBtn;
    private RelativeLayout mapSearchSparseAreaUiContainer;
    private RelativeLayout mapSearchTooRestrictiveUiContainer;
    private CustomFontTextView mapSearchTooRestrictiveNumExcludedTextView;
    private CustomFontTextView mapSearchTooRestrictiveClearFiltersBtn;
    private CustomFontTextView mapSearchTooRestrictiveRemoveBorderBtn;
    private LinearLayout mapSearchCreateAlertButton;
    private ImageButton mapSearchCurrentLocationButton;
    private ImageButton mapSearchMapStyleToggleButton;
    private CustomFontTextView mapSearchListToggleButton;
    private LinearLayout mapSearchFilterButton;

    // Badge that shows how many filter changes are active; hidden when there are none.
    private CustomFontTextView numFiltersText;
    private CustomFontTextView filterButtonText;

    @SuppressWarnings("unused")
    public static MapSearchFragment newInstance() {
        return new MapSearchFragment();
    }

    // Hybrid map type counts as satellite here. The result is false before onMapReady, so UI set
    // up earlier uses the normal-view icon.
    private boolean inSatelliteView() {
        return this.googleMap != null && this.googleMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID;
    }

    // Pans the map so the tapped marker keeps previewPaddingNeeded pixels from each side and room
    // for the preview box below it. The marker's screen point is measured against each edge, and
    // the camera centre moves by the overflow in pixels. Nothing happens without a map or a
    // marker, or when no edge overflows.
    private void repositionMapIfNeeded(Marker marker) {
        Logger.debug(TAG, "repositionMapIfNeeded()");

        if (googleMap != null && marker != null) {
            Point locationPoint = googleMap.getProjection().toScreenLocation(marker.getPosition());

            // horizontal alignment
            int correctionLeft = locationPoint.x - previewPaddingNeeded;
            // Negative when the marker is closer than the padding to the left edge. Example:
            // padding 100 and x 40 give -60, so the view shifts 60 px left.
            int overlapLeft = Math.min(correctionLeft, 0);

            int correctionRight = locationPoint.x + previewPaddingNeeded - mapWidth;
            // Positive when the marker is too close to the right edge; otherwise it falls back to
            // the left value. Example: width 1080, padding 100, x 1050 gives 70. If both sides
            // overflow, the right correction wins.
            int overlapRight = Math.max(correctionRight, overlapLeft);

            // vertical alignment
            int correctionBottom = mapHeight - (locationPoint.y + previewBoxHeight + previewPaddingNeeded);
            // Room needed below the marker includes the whole preview box. Example: height 1600,
            // box 400, padding 100, y 1300 gives correctionBottom -200, so overlapBottom is 200
            // and the view shifts down.
            int overlapBottom = -Math.min(correctionBottom, 0);

            int correctionTop = locationPoint.y - previewPaddingNeeded;
            // Negative when the marker is too close to the top. Because min is taken, a top
            // overflow takes priority over a bottom one. Example: y 50 with padding 100 gives -50.
            int overlapTop = Math.min(correctionTop, overlapBottom);

            if (overlapRight != 0 || overlapTop != 0) {
                // Offsetting the current centre's screen point by the overlap, then converting it
                // back to LatLng, moves the marker inward by the same pixel amount.
                Point pt = googleMap.getProjection().toScreenLocation(googleMap.getCameraPosition().target);
                Point pt2 = new Point(pt.x + overlapRight, pt.y + overlapTop);
                LatLng alignedLatLng = googleMap.getProjection().fromScreenLocation(pt2);

                // This pan only makes room for the preview, so the camera-idle event it causes
                // must not rewrite the filter bounds or refetch listings.
                fetchDataOnMapMove = false;
                CameraUpdate newCenter = CameraUpdateFactory.newLatLng(alignedLatLng);
                googleMap.d(newCenter);
            }
        }
    }

    @Override
    public void openListing(ListingPreview listingPreview) {
        if (listingPreview == null) {
            return;
        }

        ActivityLaunchHelper.openFullView(this, listingPreview);
    }

    @Override
    public void favoriteListing(Marker marker) {

        if (marker != null && marker.getTag() != null && currentRegion != null && currentRegion.latLngBounds != null
                && currentRegion.latLngBounds.contains(marker.getPosition())) {
            ListingPreview lastTag = (ListingPreview) marker.getTag();
            if (lastTag == null) {
                return;
            }

            if (lastTag.isFavorite()) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(
                        ListingMapIconGroup.fromListingPreview(lastTag).getFavoriteResourceId()));
            } else {
                marker.setIcon(BitmapDescriptorFactory
                        .fromResource(ListingMapIconGroup.fromListingPreview(lastTag).getViewedResourceId()));
            }
        }
    }

    @Override
    public String getScreenName() {
        return AnalyticsScreen.MapSearchFragmentContainer.getValue();
    }

    @SuppressWarnings("WeakerAccess")
    protected boolean isPreviewBoxShowing() {
        return previewBox.isShowing();
    }

    @Override
    public void hideListing(Marker marker) {
        collapseListing();

        markerHashMap.remove(marker.getPosition());
        marker.e();
    }

    @SuppressWarnings("WeakerAccess")
    protected void collapseListing() {
        lastClickedMarker = null;
        previewBox.hide();
    }

    // Takes the previously selected marker off its selected icon: the favourite icon wins over the
    // viewed icon. If neither flag is set, or the marker is no longer in the index, the icon is
    // left unchanged.
    private void previouslyClickedMarker() {
        Logger.verbose(TAG, "previouslyClickedMarker()");
        if (lastClickedMarker != null && markerHashMap.containsKey(lastClickedMarker.getPosition())) {
            ListingPreview lastTag = (ListingPreview) lastClickedMarker.getTag();
            if (lastTag == null) {
                return;
            }

            if (lastTag.isFavorite()) {
                lastClickedMarker.setIcon(BitmapDescriptorFactory.fromResource(
                        ListingMapIconGroup.fromListingPreview(lastTag).getFavoriteResourceId()));
            } else if (lastTag.isViewed()) {
                lastClickedMarker.setIcon(BitmapDescriptorFactory
                        .fromResource(ListingMapIconGroup.fromListingPreview(lastTag).getViewedResourceId()));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Height left for the map below the top offset. moveMap also uses it as the explicit
        // camera viewport height.
        mapHeight = getResources().getDisplayMetrics().heightPixels
                - getResources().getDimensionPixelSize(DimenRes.MAP_TOP_OFFSET);

        mapWidth = getResources().getDisplayMetrics().widthPixels;
        mapPadding = 0; // no padding for now

        // The preview box height plus its extra part; this is the clearance repositionMapIfNeeded
        // keeps below a tapped marker.
        previewBoxHeight = getResources().getDimensionPixelSize(DimenRes.PREVIEW_BOX_HEIGHT)
                + getResources().getDimensionPixelSize(DimenRes.PREVIEW_BOX_EXTRA_HEIGHT);

        previewPaddingNeeded = getResources().getDimensionPixelSize(SpacingRes.PREVIEW_PADDING);

        // The worker exists before any view or map, and onStop cancels its pending work.
        mapDataWorker = new GetMapSearchResultsWorker();
        markerHashMap = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView()");
        View view = inflater.inflate(LayoutRes.MAP_SEARCH_FRAGMENT, container, false);

        mapFrag = ((SupportMapFragment) getChildFragmentManager().findFragmentById(IdRes.MAP_FRAGMENT));

        mapSearchNumListingsTextView = (CustomFontTextView) view.findViewById(IdRes.NUM_LISTINGS_TEXT);
        mapSearchRemoveBorderBtn = (CustomFontTextView) view.findViewById(IdRes.REMOVE_BORDER_BTN);
        mapSearchSparseAreaUiContainer = (RelativeLayout) view.findViewById(IdRes.SPARSE_AREA_CONTAINER);
        mapSearchTooRestrictiveUiContainer = (RelativeLayout) view.findViewById(IdRes.TOO_RESTRICTIVE_CONTAINER);
        mapSearchTooRestrictiveNumExcludedTextView =
                (CustomFontTextView) view.findViewById(IdRes.TOO_RESTRICTIVE_NUM_EXCLUDED);
        mapSearchTooRestrictiveClearFiltersBtn =
                (CustomFontTextView) view.findViewById(IdRes.TOO_RESTRICTIVE_CLEAR_FILTERS);
        mapSearchTooRestrictiveRemoveBorderBtn =
                (CustomFontTextView) view.findViewById(IdRes.TOO_RESTRICTIVE_REMOVE_BORDER);
        mapSearchCreateAlertButton = (LinearLayout) view.findViewById(IdRes.CREATE_ALERT_BUTTON);
        mapSearchCurrentLocationButton = (ImageButton) view.findViewById(IdRes.CURRENT_LOCATION_BUTTON);
        mapSearchMapStyleToggleButton = (ImageButton) view.findViewById(IdRes.MAP_STYLE_TOGGLE);
        mapSearchListToggleButton = (CustomFontTextView) view.findViewById(IdRes.LIST_TOGGLE);
        mapSearchFilterButton = (LinearLayout) view.findViewById(IdRes.FILTER_BUTTON);
        numFiltersText = (CustomFontTextView) view.findViewById(IdRes.NUM_FILTERS_TEXT);
        filterButtonText = (CustomFontTextView) view.findViewById(IdRes.FILTER_BUTTON_TEXT);

        // Passing this fragment as the interactor routes preview-box actions to openListing,
        // favoriteListing and hideListing.
        previewBox = new PreviewBox(view, getActivity(), this.filterHandler, this, getSnackBarParentView());

        // Listeners and initial UI come after every view field is bound, because both read those
        // fields.
        setOnClickListeners();

        setupInitialUI();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult - requestCode: " + requestCode + " resultCode: " + resultCode);
        if (requestCode == GaldaVoGlobalConstants.COMMUTE_ACTIVITY_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra("galdavoPlace") != null) {
                String place = data.getStringExtra("galdavoPlace");
                if (!StringTool.isEmpty(place)) {
                    GaldaVoPlace galdavoPlace = new Gson().fromJson(place, GaldaVoPlace.class);

                    commuteEditDialog.setEditText(galdavoPlace.getAddress());
                    selectedPlace = galdavoPlace;
                }
            }
        }
    }

    @Override
    public void onCameraIdle() {
        Logger.debug(TAG, "onCameraIdle()");
        // Without a filter handler the method returns early, so fetchDataOnMapMove is not reset on
        // this path.
        if (filterHandler == null) {
            return;
        }

        if (fetchDataOnMapMove) {
            currentRegion = googleMap.getProjection().getVisibleRegion();
            MobileListingFilter filter = filterHandler.getFilter();
            filter.setBoundingBox(currentRegion.latLngBounds.southwest.latitude,
                    currentRegion.latLngBounds.northeast.latitude,
                    currentRegion.latLngBounds.southwest.longitude,
                    currentRegion.latLngBounds.northeast.longitude,
                    currentRegion.latLngBounds.getCenter().latitude,
                    currentRegion.latLngBounds.getCenter().longitude);
            // Zoom is rounded to an int, e.g. 13.6 becomes 14.
            filter.setSuggestedZoom(Math.round(googleMap.getCameraPosition().zoom));

            // The filter is updated before fetchListings, so the worker sees the new bounding box.
            filterHandler.updateFilter(filter);

            fetchListings();

            onPostMapMove(filter);

            // With no area id in the filter, any drawn boundary is removed. Otherwise the boundary
            // is fetched unless it is already shown.
            if (StringTool.isEmpty(filter.getAreaId())) {
                removeAreaBoundary();
            } else {
                fetchAndAddAreaBoundary(filter.getAreaId());
            }

            performUpdateRecentSearch();
            syncMapBorderBtn();
        }

        // always reset
        fetchDataOnMapMove = true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Logger.debug(TAG, "onMapClick()");
        previouslyClickedMarker();
        collapseListing();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.debug(TAG, "onMapReady()");
        this.googleMap = MapTool.setMapStyle(getActivity(), googleMap);

        // register this fragment with the map's listener setters
        this.googleMap.s(this);
        this.googleMap.w(this);
        this.googleMap.u(this);
        this.googleMap.n(this);

        if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.q(true);
        }

        this.googleMap.l(false);
        this.googleMap.k(false);

        this.googleMap.setPadding(mapPadding, mapPadding, mapPadding, mapPadding);

        // configure the map's built-in controls
        UiSettings uiSettings = this.googleMap.getUiSettings();
        uiSettings.a(false);
        uiSettings.j(true);
        uiSettings.g(true);
        uiSettings.e(false);

        // Runs after padding is set, so newLatLngBounds uses the same zero padding.
        moveMap();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getTag().equals("commuteMarker")) {
            // The dialog starts with the commute address saved in the app's private preferences
            // file, or an empty string if none is saved.
            commuteEditDialog = new EditTextDialog(getActivity(), "Edit commute destination", "Save destination", "Cancel");
            commuteEditDialog.create();
            SharedPreferences sharedPrefs =
                    GaldaVoApplication.getInstance().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE);
            String localCommuteAddress = sharedPrefs.getString("commuteAddress", "");
            commuteEditDialog.setEditText(localCommuteAddress);
            commuteEditDialog.setDrawableForEditText(DrawableRes.EDIT_TEXT_ICON);
            commuteEditDialog.setEditTextClickable();
            commuteEditDialog.setEditTextDialogListener(new EditTextDialog.EditTextDialogListener() {
                @Override
                public void onDialogPositiveClick() {
                    // Nothing happens unless a place was picked. Otherwise its coordinates go into
                    // the filter, filterHasChanged recentres and flags a full marker wipe, the
                    // address is saved for the next dialog, and listings are refetched.
                    MobileListingFilter filter = filterHandler.getFilter();

                    if (selectedPlace != null) {
                        filter.setCommuteLats(selectedPlace.getLatitude());
                        filter.setCommuteLons(selectedPlace.getLongitude());
                        filterHandler.updateFilter(filter);
                        filterHasChanged();

                        SharedPreferences sharedPrefs =
                                GaldaVoApplication.getInstance().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
                        prefsEditor.putString("commuteAddress", selectedPlace.getAddress()).apply();

                        fetchListings();
                    }
                }

                @Override
                public void onDialogNegativeClick() {
                    // Cancel dialog
                }

                @Override
                public void onTextClick() {
                    // The result of this explicit-component launch returns through
                    // onActivityResult with COMMUTE_ACTIVITY_REQUEST_CODE.
                    Intent intent = new Intent();
                    intent.setComponent(
                            new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.CommuteDestinationActivity"));
                    startActivityForResult(intent, GaldaVoGlobalConstants.COMMUTE_ACTIVITY_REQUEST_CODE);
                }
            });
            commuteEditDialog.show();
            return true;
        }

        // The previous selection is restored before lastClickedMarker is overwritten; otherwise it
        // would keep the selected icon.
        previouslyClickedMarker();

        lastClickedMarker = marker;

        ListingPreview listingPreview = (ListingPreview) lastClickedMarker.getTag();
        if (listingPreview != null) {
            lastClickedMarker.setIcon(BitmapDescriptorFactory.fromResource(
                    ListingMapIconGroup.fromListingPreview(listingPreview).getSelectedResourceId()));

            // Records the listing as viewed on the server. A null callback means the response is
            // not handled.
            GaldaVoApplication.getInstance().getApiService().addUserItemWithPreview(listingPreview,
                    UserItemType.VIEWED,
                    null);

            // Sync with newly viewed value
            listingPreview.setViewed(true);
            // Writing the viewed flag back onto the marker lets previouslyClickedMarker choose the
            // viewed icon when another marker is tapped.
            lastClickedMarker.setTag(listingPreview);

            // The map is panned before the preview is bound, so the box opens with the marker
            // already inside the padded area.
            repositionMapIfNeeded(lastClickedMarker);
            handleMarkerClick(lastClickedMarker);
        }

        return true;
    }

    // Binds the marker's listing to the preview box. When a commute filter is set, it requests one
    // travel time from the filter's commute origin to this listing in the filter's commute mode. A
    // shimmer shows while the request runs.
    private void handleMarkerClick(Marker marker) {
        final ListingPreview listingPreview = (ListingPreview) marker.getTag();
        previewBox.bindToItem(marker, listingPreview);
        // Always reset the commute time view
        previewBox.resetCommuteTimeView();
        if (filterHandler.getFilter().isCommuteFilterSet()) {
            CommuteRequest commuteRequest = new CommuteRequest();
            commuteRequest.setOriginLat(filterHandler.getFilter().getCommuteLats());
            commuteRequest.setOriginLong(filterHandler.getFilter().getCommuteLons());
            List<LatLong> destination = new ArrayList<>();
            destination.add(new LatLong(listingPreview.getLat(), listingPreview.getLon()));
            commuteRequest.setListingLatLong(destination);
            final CommuteModeType filterCommuteMode = filterHandler.getFilter().getCommuteMode();
            commuteRequest.setCommuteModes(new CommuteModeType[]{filterCommuteMode});

            previewBox.startShimmerTimeView();
            GaldaVoApplication.getInstance().getApiService().getCommuteTimeInfo(commuteRequest, new ApiCallback<CommuteTimes>() {
                @Override
                public void handleSuccess(CommuteTimes result) {
                    // Remove shimmer to display commute time modes
                    previewBox.removeShimmerTimeView();

                    if (result != null && result.getCommuteTimes() != null) {
                        // Only one destination and one mode were sent, so the first entry holds
                        // the only duration.
                        previewBox.updateCommuteTime(filterCommuteMode, result.getCommuteTimes().get(0).getDurationTime());
                    }
                }

                @Override
                public void handleErrors(Map<String, String> errors) {
                    // Fail gracefully
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (googleMap != null) {
            googleMap.n(null);
        }
    }

    @Override
    public void onPostMapMove(MobileListingFilter mobileListingFilter) {
        if (StringTool.isEmpty(mobileListingFilter.getAreaId())) {
            fetchAreaThatBestFitsSearch();
        } else {
            if (StringTool.isEmpty(mobileListingFilter.getAreaName())) {
                fetchAreaById();
            } else {
                setActionBarTitle(mobileListingFilter.getAreaName());
                setActionBarSubTitle(mobileListingFilter.getAreaSecondaryName());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleMap == null) {
            Logger.debug(TAG, "onResume(): getMapAsync()");
            if (getContext() != null && getActivity() != null && !getActivity().isFinishing()) {
                mapFrag.getMapAsync(this);
            }
        } else {
            googleMap.n(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        fetchDataOnMapMove = true;

        mapDataWorker.cancelWork();
    }

    // Draws the boundary for an area id, skipping the request when the boundary is already drawn.
    // The first check is case-insensitive and needs the boundary to be on the map. The second
    // compares the filter's own area id, case-sensitively, with the stored boundary and returns
    // even if it is not on the map. A filter without an area id removes any boundary.
    private void fetchAndAddAreaBoundary(final String areaId) {
        final String tag = TAG;
        Logger.debug(tag, "fetchAndAddAreaBoundary()");

        if (!StringTool.isEmpty(areaId)) {
            // don't hit the endpoint if the requested areaBoundary is already rendered
            if (mapAreaBoundary != null) {
                if (areaId.equalsIgnoreCase(mapAreaBoundary.getAreaId()) && mapAreaBoundary.isOnMap()) {
                    return;
                }
            }

            if (StringTool.isEmpty(filterHandler.getFilter().getAreaId())) {
                removeAreaBoundary();
                return;
            }

            // don't load if the mapAreaBoundary is present and matches the current filter
            if (mapAreaBoundary != null) {
                if (filterHandler.getFilter().getAreaId().equals(mapAreaBoundary.getAreaId())) {
                    return;
                }
            }

            // fetch boundary and add to map
            GaldaVoApplication.getInstance().getApiService().getAreaBoundaryById(areaId, tag, new ApiCallback<AreaBoundary>() {
                @Override
                public void handleSuccess(AreaBoundary result) {
                    // The old boundary goes first, so only one boundary is drawn at a time.
                    removeAreaBoundary();

                    mapAreaBoundary = MapTool.addAreaBoundaryToMap(getActivity(), googleMap, result.getBoundary(), areaId);
                }

                @Override
                public void handleErrors(Map<String, String> errors) {
                    // If the boundary cannot be loaded, the area is dropped from the filter too.
                    // filterHasChanged then recentres the map and refreshes the filter button.
                    removeAreaBoundary();
                    // clear area values
                    final MobileListingFilter filter = filterHandler.getFilter();
                    filter.removeAreaValuesFromFilter();
                    filterHandler.updateFilter(filter);
                    filterHasChanged();
                }
            });
        }
    }

    @Override
    public void filterHasChanged() {
        Logger.verbose(TAG, "filterHasChanged()");

        // set the google map to the new location
        if (googleMap != null) {
            this.filterChanged = true;
            moveMap();
        }

        setupFilterButtonUI();
        collapseListing();
    }

    // Does nothing without a filter or a bounding box in it. Passing mapWidth and mapHeight to
    // newLatLngBounds fits the bounds to those sizes rather than to the map view's measured size.
    // googleMap must already be set; both callers ensure it.
    private void moveMap() {
        Logger.debug(TAG, "moveMap()");

        if (filterHandler == null || filterHandler.getFilter() == null) {
            return;
        }

        if (MapTool.hasBoundingBox(filterHandler.getFilter())) {
            LatLngBounds latLngBounds = MapTool.getLatLngBounds(filterHandler.getFilter());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, mapWidth, mapHeight, mapPadding);

            googleMap.setPadding(mapPadding, mapPadding, mapPadding, mapPadding);
            googleMap.j(cameraUpdate);
        }
    }

    // Results come back through GetMapSearchResultsWorker.handleNewResult.
    private void fetchListings() {
        Logger.debug(TAG, "fetchListings()");
        mapDataWorker.notifyFilterChanged(filterHandler.getFilter());
    }

    private void setOnClickListeners() {
        Logger.debug(TAG, "setOnClickListeners()");

        mapSearchCreateAlertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSavedSearchDialog(filterHandler.getFilter());
            }
        });

        mapSearchCurrentLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.verbose(TAG, "mapSearchCurrentLocationButton clicked");
                fetchCurrentLocation();
            }
        });

        mapSearchMapStyleToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.verbose(TAG, "mapSearchMapStyleToggleButton clicked");
                // The icon and border colour change only when the MapTool switch reports success.
                if (inSatelliteView()) {
                    if (MapTool.switchMapToNormalView(googleMap)) {
                        MapTool.setAreaBorderToBlue(getActivity(), mapAreaBoundary);
                        mapSearchMapStyleToggleButton.setImageResource(DrawableRes.MAP_NORMAL_ICON);
                    }
                } else {
                    if (MapTool.switchMapToSatelliteView(googleMap)) {
                        MapTool.setAreaBorderToTeal(getActivity(), mapAreaBoundary);
                        mapSearchMapStyleToggleButton.setImageResource(DrawableRes.MAP_SATELLITE_ICON);
                    }
                }

                // Run after every toggle, because the border button's background depends on the
                // map type.
                syncMapBorderBtn();
            }
        });

        mapSearchListToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The session is marked as list search before the fragments are swapped.
                GaldaVoApplication.getInstance().getSessionManager().setListSearchActive(true);
                if (getView() != null && getFragmentManager() != null) {
                    int parentViewId = ((ViewGroup) getView().getParent()).getId();
                    // swap the list search fragment into this fragment's container
                    getFragmentManager()
                            .beginTransaction()
                            .t(parentViewId, ListSearchFragment.newInstance(), ListSearchFragment.class.getSimpleName())
                            .k();
                }
            }
        });

        mapSearchFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterDialog(filterHandler.getFilter());
            }
        });

        // Clears the area id, name and secondary name, then lets filterHasChanged move the map and
        // reset the markers.
        mapSearchRemoveBorderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAreaBoundary();

                // remove area
                final MobileListingFilter filter = filterHandler.getFilter();
                filter.setAreaId(null);
                filter.setAreaName(null);
                filter.setAreaSecondaryName(null);
                filterHandler.updateFilter(filter);
                filterHasChanged();
            }
        });
    }

    // Safe to call repeatedly: the field is nulled after removal, so a second call does nothing.
    private void removeAreaBoundary() {
        if (mapAreaBoundary != null) {
            Logger.debug(TAG, "removeAreaBoundary()");
            mapAreaBoundary.removeFromMap();
            mapAreaBoundary = null;
        }
    }

    // Sets the list toggle, hides the alert button in an instant app, picks the map style icon,
    // then syncs the border button and the filter badge.
    private void setupInitialUI() {
        Logger.debug(TAG, "setupInitialUI()");
        mapSearchListToggleButton.setText(getString(StringRes.LIST_TOGGLE_TEXT));
        mapSearchListToggleButton.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.LIST_ICON, 0, 0, 0);

        if (InstantAppTool.isInstantApp(getActivity())) {
            mapSearchCreateAlertButton.setVisibility(View.GONE);
        } else {
            mapSearchCreateAlertButton.setVisibility(View.VISIBLE);
        }

        if (inSatelliteView()) {
            mapSearchMapStyleToggleButton.setImageResource(DrawableRes.MAP_SATELLITE_ICON);
        } else {
            mapSearchMapStyleToggleButton.setImageResource(DrawableRes.MAP_NORMAL_ICON);
        }

        syncMapBorderBtn();

        setupFilterButtonUI();
    }

    // With 0 active changes, the badge is hidden and the filter icon shows. With, say, 3, the
    // badge reads "3" and the icon is removed.
    private void setupFilterButtonUI() {
        if (filterHandler != null && filterHandler.getFilter() != null) {
            int filtersActive = filterHandler.getFilter().getNumberOfFilterChanges();

            if (filtersActive == 0) {
                numFiltersText.setVisibility(View.GONE);
                filterButtonText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.FILTER_ICON, 0, 0, 0);
            } else {
                numFiltersText.setText(String.valueOf(filtersActive));
                numFiltersText.setVisibility(View.VISIBLE);
                filterButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    // Inner class, so it reads and replaces this fragment's marker index, flags and map directly.
    // It is built in onCreate with the activity known at that moment.
    class GetMapSearchResultsWorker extends MapSearchListingsWorker {
        GetMapSearchResultsWorker() {
            super(TAG, getActivity(), MapSearchFragment.this);
        }

        @Override
        protected void handleNewResult(SearchListingsRequestHandler.SearchListingsRequestHandlerResult result) {
            Logger.debug(TAG, "GetMapSearchResultsWorker - handleNewResult()");
            // Results that arrive after the activity starts finishing, or null results, are
            // dropped.
            if (getActivity() != null && !getActivity().isFinishing() && result != null) {
                // Remove all markers from the map
                if (filterChanged) {
                    for (LatLng latLng : markerHashMap.keySet()) {
                        Marker markerToRemove = markerHashMap.get(latLng);
                        markerToRemove.e();
                    }

                    markerHashMap.clear();
                    filterChanged = false;
                }

                // The loop reads the original key set and edits the copy, so entries can be
                // removed while iterating.
                Map<LatLng, Marker> copyOfHashMap = new HashMap<>(markerHashMap);

                // remove markers if they are no longer in map area
                for (LatLng latLng : markerHashMap.keySet()) {
                    // currentRegion comes from the camera idle that started this fetch.
                    if (!currentRegion.latLngBounds.contains(latLng)) {
                        Marker markerToRemove = copyOfHashMap.get(latLng);
                        if (markerToRemove != null && markerToRemove.getTag() != null) {
                            markerToRemove.e();
                        }

                        copyOfHashMap.remove(latLng);
                    }
                }

                // set current list to copy
                markerHashMap = (HashMap<LatLng, Marker>) copyOfHashMap;

                // The pruned index is passed with the new listings; the count and empty check
                // below read the index afterwards.
                MapTool.createMarkers(googleMap, result.listings, markerHashMap);

                // Add commute marker
                Double commuteLat = filterHandler.getFilter().getCommuteLats();
                Double commuteLon = filterHandler.getFilter().getCommuteLons();
                CommuteTime commuteTime = filterHandler.getFilter().getCommuteTime();
                // The commute marker is kept only when it exists, both coordinates are set, the
                // commute time is not ANY and the position is unchanged; otherwise it is rebuilt.
                // The Double fields unbox for the comparison with the marker's doubles.
                if (lastCommuteMarker == null || commuteLat == null || commuteLon == null
                        || commuteTime == CommuteTime.ANY || commuteLat != lastCommuteMarker.getPosition().latitude
                        || commuteLon != lastCommuteMarker.getPosition().longitude) {
                    if (lastCommuteMarker != null) {
                        lastCommuteMarker.e();
                        lastCommuteMarker = null;
                    }

                    // A new commute marker is added only when both coordinates are set. Its string
                    // tag is what onMarkerClick checks.
                    if (commuteLat != null && commuteLon != null) {
                        Marker commuteMarker = googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(commuteLat, commuteLon))
                                .icon(BitmapDescriptorFactory.fromResource(DrawableRes.COMMUTE_MARKER_ICON)));
                        commuteMarker.setTag("commuteMarker");
                        lastCommuteMarker = commuteMarker;
                    }
                }

                // re-create the selected marker if it dropped off the map but is still in the visible region
                if (googleMap != null
                        && lastClickedMarker != null
                        && lastClickedMarker.getTag() != null
                        && lastClickedMarker.getTag() instanceof ListingPreview
                        && !markerHashMap.containsKey(lastClickedMarker.getPosition())) {

                    // The selected marker is recreated only when its position is still inside the
                    // visible bounds. It keeps the selected icon and replaces lastClickedMarker.
                    if (currentListingStillInBounds()) {
                        ListingPreview lastTag = (ListingPreview) lastClickedMarker.getTag();
                        int drawableId = ListingMapIconGroup.fromListingPreview(lastTag).getSelectedResourceId();
                        lastClickedMarker = MapTool.createMarker(googleMap, lastTag, drawableId, markerHashMap);
                    }
                }

                // Show count of listings
                showResultsText(markerHashMap.keySet().size(), result.buildingsInfo.numTotal);
                syncMapBorderBtn();

                // check for empty result UI
                if (markerHashMap.keySet().size() == 0) {
                    // Fetch count of excluded
                    fetchExcludedListings();
                } else {
                    hideTooRestrictiveUi();
                    hideSparseAreaUi();
                }
            }
        }
    }

    @Override
    public void handleFullViewFavoriteClick(boolean isFavorite, String alias) {
        if (isPreviewBoxShowing()) {
            previewBox.renderFavoriteIcon(isFavorite);
        }

        // check list of markers for the listing and replace with updated listing
        clickedFavoriteInFullView(isFavorite, alias);
    }

    // Scans the indexed markers for the first listing whose alias matches, ignoring case. It sets
    // the favourite flag and icon on the match; an unfavourited listing gets the selected icon. A
    // marker with a null tag ends the scan.
    private void clickedFavoriteInFullView(boolean isFavorite, String alias) {
        if (markerHashMap != null) {
            for (Marker marker : markerHashMap.values()) {
                ListingPreview tag = (ListingPreview) marker.getTag();
                if (tag == null) {
                    return;
                }
                if (tag.getAlias().equalsIgnoreCase(alias)) {
                    Logger.debug(TAG, "clickedFavoriteInFullView(): found our marker. update the icon");
                    ListingPreview listingPreview = (ListingPreview) marker.getTag();
                    listingPreview.setFavorite(isFavorite);
                    if (isFavorite) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(
                                ListingMapIconGroup.fromListingPreview(tag).getFavoriteResourceId()));
                    } else {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(
                                ListingMapIconGroup.fromListingPreview(tag).getSelectedResourceId()));
                    }

                    LatLng latLng = new LatLng(listingPreview.getLat(), listingPreview.getLon());
                    // The marker is stored again under its listing's own coordinates.
                    markerHashMap.put(latLng, marker);
                    return;
                }
            }
        }
    }

    // shown when the area has no listings even without filters
    private void showSparseAreaUi() {
        // Hides the count and the border button so only the sparse-area panel shows.
        mapSearchNumListingsTextView.setVisibility(View.GONE);
        mapSearchRemoveBorderBtn.setVisibility(View.GONE);
        mapSearchTooRestrictiveUiContainer.setVisibility(View.GONE);
        mapSearchSparseAreaUiContainer.setVisibility(View.VISIBLE);
    }

    private void hideSparseAreaUi() {
        // Clears both panels, shows the count again and re-decides the border button, which the
        // panels had hidden.
        mapSearchTooRestrictiveUiContainer.setVisibility(View.GONE);
        mapSearchSparseAreaUiContainer.setVisibility(View.GONE);
        mapSearchNumListingsTextView.setVisibility(View.VISIBLE);
        syncMapBorderBtn();
    }

    // Works out which empty-result panel to show. It queries with copyOfFilter after reset and
    // area removal, leaving the object held by filterHandler unchanged. A total of 0 or less with
    // no area in the live filter shows the sparse panel. Any other total, e.g. 42, shows the
    // too-restrictive panel with that number. A missing total shows nothing.
    private void fetchExcludedListings() {
        MobileListingFilter copyOfFilter = filterHandler.getFilter().copy();
        copyOfFilter.resetFilter(); // reset the filter
        copyOfFilter.removeAreaValuesFromFilter();

        Logger.debug(TAG, "filterHandler copy areaId: " + copyOfFilter.getAreaId());
        Logger.debug(TAG, "filterHandler getFilter areaId: " + filterHandler.getFilter().getAreaId());

        GaldaVoApplication.getInstance().getApiService().listingMapSearch(copyOfFilter, getTagName(),
                new ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult>() {
                    @Override
                    public void handleSuccess(SearchListingsRequestHandler.SearchListingsRequestHandlerResult result) {
                        Logger.debug(TAG, "fetchExcludedListings() - handleSuccess");
                        if (result != null && result.buildingsInfo != null && result.buildingsInfo.numTotal != null) {
                            if (result.buildingsInfo.numTotal <= 0 && StringTool.isEmpty(filterHandler.getFilter().getAreaId())) {
                                showSparseAreaUi();
                            } else {
                                showTooRestrictiveUi(result.buildingsInfo.numTotal);
                            }
                        }
                    }

                    @Override
                    public void handleErrors(Map<String, String> errors) {
                        Logger.warn(TAG, "fetchExcludedListings() - handleErrors");
                    }
                });
    }

    private void hideTooRestrictiveUi() {
        // Same effect as hideSparseAreaUi: both panels hidden, count shown, border button
        // re-synced.
        mapSearchTooRestrictiveUiContainer.setVisibility(View.GONE);
        mapSearchSparseAreaUiContainer.setVisibility(View.GONE);
        mapSearchNumListingsTextView.setVisibility(View.VISIBLE);
        syncMapBorderBtn();
    }

    // Shows how many listings the current filters exclude. Its two buttons appear only when
    // relevant: clear filters needs at least one filter change, and remove border needs an area
    // id. Their click listeners are reassigned on every call, replacing earlier ones.
    private void showTooRestrictiveUi(int numExcluded) {
        mapSearchTooRestrictiveNumExcludedTextView.setText(String.valueOf(numExcluded));

        // show or hide Clear Filters Button
        int filtersActive = filterHandler.getFilter().getNumberOfFilterChanges();
        if (filtersActive == 0) {
            mapSearchTooRestrictiveClearFiltersBtn.setVisibility(View.GONE);
        } else {
            mapSearchTooRestrictiveClearFiltersBtn.setVisibility(View.VISIBLE);
        }

        // clear filters
        mapSearchTooRestrictiveClearFiltersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MobileListingFilter filter = filterHandler.getFilter();
                // Resetting the live filter and calling filterHasChanged wipes the markers and
                // recentres the map on the next result.
                filter.resetFilter();
                filterHandler.updateFilter(filter);
                filterHasChanged();
            }
        });

        // show or hide Remove Border Button
        if (StringTool.isEmpty(filterHandler.getFilter().getAreaId())) {
            mapSearchTooRestrictiveRemoveBorderBtn.setVisibility(View.GONE);
        } else {
            mapSearchTooRestrictiveRemoveBorderBtn.setVisibility(View.VISIBLE);
        }

        // remove area boundary
        mapSearchTooRestrictiveRemoveBorderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAreaBoundary();

                final MobileListingFilter filter = filterHandler.getFilter();
                filter.removeAreaValuesFromFilter();
                filterHandler.updateFilter(filter);
                filterHasChanged();
            }
        });

        // The panel replaces the count and the top border button, which syncMapBorderBtn leaves
        // hidden while it is visible.
        mapSearchSparseAreaUiContainer.setVisibility(View.GONE);
        mapSearchNumListingsTextView.setVisibility(View.GONE);
        mapSearchRemoveBorderBtn.setVisibility(View.GONE);
        mapSearchTooRestrictiveUiContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void syncMapBorderBtn() {
        if (StringTool.isEmpty(filterHandler.getFilter().getAreaId())) {
            mapSearchRemoveBorderBtn.setVisibility(View.GONE);
        } else {
            if (mapSearchSparseAreaUiContainer.getVisibility() != View.VISIBLE
                    && mapSearchTooRestrictiveUiContainer.getVisibility() != View.VISIBLE) {
                mapSearchRemoveBorderBtn.setVisibility(View.VISIBLE);
            }

            if (inSatelliteView()) {
                mapSearchRemoveBorderBtn.setBackgroundResource(DrawableRes.BORDER_BUTTON_BG_SATELLITE);
            } else {
                mapSearchRemoveBorderBtn.setBackgroundResource(DrawableRes.BORDER_BUTTON_BG);
            }
        }
    }

    @Override
    public void showErrorResultsText() {
        // These text updates run only while the fragment is attached to a live activity, so
        // results arriving after teardown do not touch views.
        if (getActivity() != null && !getActivity().isFinishing() && isAttached()) {
            mapSearchNumListingsTextView.setText(getString(StringRes.ERROR_RESULTS_TEXT));
        }
    }

    @Override
    public void showLoadingView() {
        if (getActivity() != null && !getActivity().isFinishing() && isAttached()) {
            mapSearchNumListingsTextView.setText(getString(StringRes.LOADING_TEXT));
        }
    }

    @Override
    public void showResultsText(int numShown, int numTotal) {
        if (getActivity() != null && !getActivity().isFinishing() && isAttached()) {
            mapSearchNumListingsTextView.setText(UIUtils.getMapSearchResultsSummaryText(getContext(), numShown, numTotal));
        }
    }

    // Confirm that last clicked listing still qualifies to be shown on the map
    private boolean currentListingStillInBounds() {
        Logger.verbose(TAG, "currentListingStillInBounds()");
        return (lastClickedMarker != null && currentRegion != null && currentRegion.latLngBounds != null
                && currentRegion.latLngBounds.contains(lastClickedMarker.getPosition()));
    }

    // Turns the location layer on or off only when a map exists and fine-location permission is
    // granted; otherwise the call has no effect.
    public void setMyLocationLayerEnabled(boolean status) {
        if (googleMap != null && getActivity() != null) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                googleMap.q(status);
            }
        }
    }
}
