/*
 * Lets the user define a saved search on a map whose visible region is copied into the listing
 * filter owned by the host activity. The map loads asynchronously: onMapReady styles it, setupMap
 * sets padding, listeners and gestures, and moveMap frames the filter's stored bounding box. Each
 * camera idle writes the region and zoom back to the filter, hands the filter to the search
 * worker, shows the area name and draws that area's boundary. The worker's results become markers
 * and a count line. The filterChanged flag, set by filterHasChanged, makes the next result clear
 * every marker before new ones are added.
 */
package com.galdavo.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.callback.FilterChangeCallback;
import app.callback.FilterHolder;
import app.callback.ResultCallback;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.activity.FilterActivity;
import com.galdavo.mobile.activity.compose.FilterComposeActivity;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.api.data.area.AreaBoundary;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.fragment.base.BaseFragment;
import com.galdavo.mobile.map.MapHandler;
import com.galdavo.mobile.map.network.MapSearchListingsWorker;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.analytics.AnalyticsUtil;
import com.galdavo.mobile.util.analytics.HPAnalytics;
import com.galdavo.mobile.util.ui.map.MapAreaBoundary;
import com.galdavo.mobile.util.ui.map.MapTool;

import logging.Logger;

import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import resources.ResourceIds;
import app.res.ViewIds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.resources4.CommonDimens;
import app.resources4.StringRes;

public class CreateSavedSearchFragment extends BaseFragment implements FilterChangeCallback, MapHandler, OnMapReadyCallback,
		GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

	private static final String TAG = CreateSavedSearchFragment.class.getSimpleName();

	/**
	 * Assigned in onMapReady and stays null until then, so code that uses it must run after the
	 * map is ready.
	 */
	private GoogleMap googleMap;
	/**
	 * The host activity, cast in onAttach; it owns the filter, which is read through getFilter and
	 * written back through updateFilter.
	 */
	private FilterHolder filterHandler;

	/**
	 * Target size for newLatLngBounds in moveMap; the height is the screen height minus the
	 * vertical map margin counted twice, e.g. 1920 - 2 * 48 = 1824 pixels.
	 */
	private int mapWidth;
	private int mapHeight;
	private int mapPadding;
	private int topMapPadding;
	/**
	 * Created in onCreate, after onAttach, so the activity passed to its constructor is already
	 * attached.
	 */
	private GetMapSearchResultsWorker mapDataWorker;
	/**
	 * Markers now on the map, keyed by position, so a repeated listing position reuses one entry
	 * and pruning can test each position against the region.
	 */
	private HashMap<LatLng, Marker> markerHashMap;
	/**
	 * Set on each camera idle and read by the worker to drop markers outside the view; it is null
	 * until the first idle.
	 */
	private VisibleRegion currentRegion;
	/**
	 * The one boundary drawn for the filter's area, or null when none is drawn or the last fetch
	 * failed.
	 */
	private MapAreaBoundary mapAreaBoundary;

	private CustomFontTextView saveSearchFilterSummaryTextView;
	private CustomFontTextView numListingsTextView;
	private RelativeLayout nonSpecificAreaOverlay;
	private CustomFontTextView saveSearchBorderMessageTextView;
	private CustomFontButton removeBorderButton;

	private boolean openedFromFilterScreen;
	private boolean fromAlert;
	private ResultCallback createSavedSearchListener;

	/**
	 * Raised by filterHasChanged and cleared by the worker once it has removed all old markers.
	 */
	private boolean filterChanged = false;

	public static CreateSavedSearchFragment newInstance() {
		return newInstance(false, false);
	}

	/**
	 * Both flags go into the argument bundle under keys that onCreate reads back, so they survive
	 * the fragment being recreated.
	 */
	public static CreateSavedSearchFragment newInstance(boolean fromFilterScreen, boolean fromAlert) {
		CreateSavedSearchFragment f = new CreateSavedSearchFragment();
		Bundle args = new Bundle();
		args.putBoolean("fromFilterScreen", fromFilterScreen);
		args.putBoolean("editingAlertFilter", fromAlert);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			this.createSavedSearchListener = (ResultCallback) activity;
		} catch (ClassCastException castException) {
			throw new ClassCastException(activity + " must implement CreateSavedSearchListener");
		}

		try {
			filterHandler = (FilterHolder) activity;

		} catch (ClassCastException castException) {
			throw new ClassCastException(activity + " must implement FilterHandler");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			this.openedFromFilterScreen = getArguments().getBoolean("fromFilterScreen", false);
			this.fromAlert = getArguments().getBoolean("editingAlertFilter", false);
		}

		this.mapWidth = this.getResources().getDisplayMetrics().widthPixels;
		this.mapHeight = getResources().getDisplayMetrics().heightPixels - (getResources()
				.getDimensionPixelSize(CommonDimens.MAP_VERTICAL_MARGIN) * 2);
		this.mapPadding = getResources().getDimensionPixelSize(DimenIds.MAP_PADDING);
		this.topMapPadding = getResources().getDimensionPixelSize(DimenIds.TOP_MAP_PADDING);
		this.mapDataWorker = new GetMapSearchResultsWorker();
		this.markerHashMap = new HashMap<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView()");
		View view = inflater.inflate(LayoutIds.FRAGMENT_CREATE_SAVED_SEARCH, viewGroup, false);
		CustomFontButton showMoreOptionsButton = view.findViewById(ViewIds.SHOW_MORE_OPTIONS_BUTTON);
		saveSearchFilterSummaryTextView = view.findViewById(ViewIds.FILTER_SUMMARY_TEXT);
		numListingsTextView = view.findViewById(ViewIds.NUM_LISTINGS_TEXT);
		nonSpecificAreaOverlay = view.findViewById(ViewIds.NON_SPECIFIC_AREA_OVERLAY);
		saveSearchBorderMessageTextView = view.findViewById(ViewIds.BORDER_MESSAGE_TEXT);
		removeBorderButton = view.findViewById(ViewIds.REMOVE_BORDER_BUTTON);

		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(
				ViewIds.MAP_FRAGMENT);
		mapFragment.getMapAsync(this);
		if (openedFromFilterScreen) {
			showMoreOptionsButton.setVisibility(View.GONE);
		} else {
			showMoreOptionsButton.setVisibility(View.VISIBLE);
		}

		this.saveSearchFilterSummaryTextView.setText(this.filterHandler.getFilter().getFilterSummary());

		if (!StringTool.isEmpty(filterHandler.getFilter().getAreaId())) {
			this.removeBorderButton.setVisibility(View.VISIBLE);
			this.saveSearchBorderMessageTextView.setVisibility(View.VISIBLE);
			this.nonSpecificAreaOverlay.setVisibility(View.GONE);
		} else {
			this.removeBorderButton.setVisibility(View.GONE);
			this.saveSearchBorderMessageTextView.setVisibility(View.GONE);
			this.nonSpecificAreaOverlay.setVisibility(View.VISIBLE);
		}

		showMoreOptionsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The click can land after the fragment has left its activity, and the intent and
				// the result request both need it.
				if (getActivity() == null) {
					Logger.warn(getTagName(), "openFilterDialog() - getActivity returned null");
					return;
				}

				GaldaVoApplication.getInstance().getApiService().registerEvent(
						GaldaVoGlobalConstants.EventType.searchShowMoreOptions);
				Intent filterIntent;
				// The analytics manager flag picks the compose filter screen or the classic one.
				// Because startActivityForResult is called on the activity, the result goes to the
				// activity and not to this fragment.
				if (GaldaVoApplication.getInstance().getAnalyticsManager().getEnableFilterComposeUi()) {
					filterIntent = new Intent(getActivity(), FilterComposeActivity.class);
				} else {
					filterIntent = new Intent(getActivity(), FilterActivity.class);
				}
				filterIntent.putExtra("mobileListingFilter", filterHandler.getFilter());
				filterIntent.putExtra("editingAlertFilter", fromAlert);
				getActivity().startActivityForResult(filterIntent, GaldaVoGlobalConstants.FILTER_ACTIVITY_REQUEST_CODE);
			}
		});

		removeBorderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Logger.debug(TAG, "clicked remove border button");

				if (mapAreaBoundary != null && mapAreaBoundary.isOnMap()) {
					Logger.debug(TAG, "removing the area boundary");
					mapAreaBoundary.removeFromMap();
					mapAreaBoundary = null;
				}

				nonSpecificAreaOverlay.setVisibility(View.VISIBLE);
				removeBorderButton.setVisibility(View.GONE);
				saveSearchBorderMessageTextView.setVisibility(View.GONE);

				UiSettings uiSettings = googleMap.getUiSettings();
				// Turning every gesture off and then enabling only zoom and scroll keeps tilt and
				// rotate off.
				uiSettings.setAllGesturesEnabled(false);
				uiSettings.setZoomGesturesEnabled(true);
				uiSettings.setScrollGesturesEnabled(true);
				uiSettings.setMapToolbarEnabled(false);

				MobileListingFilter filter = filterHandler.getFilter();
				filter.setAreaId(null);
				filter.setAreaName(null);
				filter.setAreaSecondaryName(null);
				filterHandler.updateFilter(filter);
				filterHasChanged();
			}
		});

		return view;
	}

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == android.R.id.home) {
			onBackPressed();
			return true;
		}

		if (itemId == ViewIds.SAVE_MENU_ITEM) {
			if (this.createSavedSearchListener != null) {
				EventData eventData = new EventData.EventDataBuilder().setEventTypeId(AnalyticsEvent.CREATE_SEARCH_ALERT).build();
				AnalyticsDataHolder analyticsDataHolder = AnalyticsUtil.INSTANCE.getAnalyticsData(eventData,
						getString(resources.ResourceIds.ANALYTICS_CATEGORY),
						getString(resources.ResourceIds.ANALYTICS_ACTION),
						getString(resources.ResourceIds.ANALYTICS_LABEL),
						getString(resources.ResourceIds.ANALYTICS_DESCRIPTION));
				HPAnalytics.Companion.sendEvent(analyticsDataHolder);
				this.createSavedSearchListener.hideMessage();
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Logger.info(TAG, "onCreateOptionsMenu");
		setActionBarTitle(getString(ResourceIds.CREATE_SAVED_SEARCH_TITLE));
		inflater.inflate(MenuIds.CREATE_SAVED_SEARCH_MENU, menu);
	}

	@Override
	public void showErrorResultsText() {
		if (getContext() != null) {
			numListingsTextView.setText(getContext().getString(StringRes.NO_RESULTS_TEXT));
		}
	}

	@Override
	public void showResultsText(int numSubset, int numTotal) {
		if (getContext() != null) {
			numListingsTextView.setText(UIUtils.getMapSearchResultsSummaryText(getContext(), numSubset, numTotal));
		}
	}

	@Override
	public void showLoadingView() {
		if (getContext() != null) {
			numListingsTextView.setText(getContext().getString(StringRes.LOADING_TEXT));
		}
	}

	@Override
	public void syncMapBorderBtn() {

	}

	/**
	 * Location and indoor layers are turned off and padding is applied before the camera moves.
	 * Gestures stay locked while the filter has an area and allow only zoom and scroll when it has
	 * none. Any failure is logged and, while the activity is alive, reported in a snackbar.
	 */
	private void setupMap() {
		Logger.debug(TAG, "setupMap()");

		try {
			googleMap.setMyLocationEnabled(false);
			googleMap.setIndoorEnabled(false);
			googleMap.setPadding(this.mapPadding, topMapPadding, this.mapPadding, this.mapPadding);

			googleMap.setOnCameraIdleListener(this);
			googleMap.setOnMarkerClickListener(this);

			UiSettings uiSettings = googleMap.getUiSettings();
			uiSettings.setAllGesturesEnabled(false);
			uiSettings.setMapToolbarEnabled(false);
			if (StringTool.isEmpty(filterHandler.getFilter().getAreaId())) {
				uiSettings.setZoomGesturesEnabled(true);
				uiSettings.setScrollGesturesEnabled(true);
			}

			moveMap();

		} catch (Exception e) {
			Logger.error(TAG, "Error setting up map in setupMap", e);
			if (getActivity() != null && !getActivity().isFinishing()) {
				UIUtils.showSnackBar(getActivity(), getSnackBarParentView(),
						getString(ResourceIds.SNACKBAR_RESPONSE_ERROR_TEXT));
			}
		}
	}

	/**
	 * Runs only when the map is ready and the filter holds a bounding box. The form of
	 * newLatLngBounds that takes an explicit width and height can run before the map view is laid
	 * out. Padding is set again so that the bounds fit inside the same insets that setupMap uses.
	 */
	private void moveMap() {
		if (googleMap != null && filterHandler != null && filterHandler.getFilter() != null && MapTool.hasBoundingBox(
				filterHandler.getFilter())) {

			LatLngBounds latLngBounds = MapTool.getLatLngBounds(filterHandler.getFilter());
			if (latLngBounds != null) {
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBounds, mapWidth, mapHeight,
						mapPadding);
				this.googleMap.setPadding(this.mapPadding, topMapPadding, this.mapPadding, this.mapPadding);
				googleMap.moveCamera(cu);
			}
		}
	}

	@Override
	public void onCameraIdle() {
		Logger.debug(TAG, "onCameraIdle()");

		if (filterHandler == null) {
			return;
		}

		currentRegion = googleMap.getProjection().getVisibleRegion();
		MobileListingFilter filter = filterHandler.getFilter();
		filter.setBoundingBox(currentRegion.latLngBounds.southwest.latitude, currentRegion.latLngBounds.northeast.latitude, currentRegion.latLngBounds.southwest.longitude, currentRegion.latLngBounds.northeast.longitude,
				currentRegion.latLngBounds.getCenter().latitude, currentRegion.latLngBounds.getCenter().longitude);

		filter.setSuggestedZoom(Math.round(googleMap.getCameraPosition().zoom));
		filterHandler.updateFilter(filter);

		mapDataWorker.notifyFilterChanged(filterHandler.getFilter());
		onPostMapMove(filter);
		fetchAndAddAreaBoundary(filterHandler.getFilter().getAreaId());
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return true;
	}

	@Override
	public void onMapReady(GoogleMap map) {
		Logger.debug(TAG, "onMapReady()");

		try {
			googleMap = MapTool.setMapStyle(getActivity(), map);
			setupMap();
		} catch (Exception e) {
			Logger.error(TAG, "Error initializing map in onMapReady", e);
			if (getActivity() != null && !getActivity().isFinishing()) {
				UIUtils.showSnackBar(getActivity(), getSnackBarParentView(),
						getString(ResourceIds.SNACKBAR_RESPONSE_ERROR_TEXT));
			}
		}
	}

	@Override
	public void onPostMapMove(MobileListingFilter filter) {

		if (StringTool.isEmpty(filter.getAreaId())) {
			GaldaVoApplication.getInstance().getApiService().getAreaByBestFit(filterHandler.getFilter(), getTagName(), new ApiCallback<Area>() {
				@Override
				public void handleSuccess(Area area) {
					if (area != null && !StringTool.isEmpty(area.getNameFormatted())) {
						String messageText = area.getNameFormatted() + " area";
						createSavedSearchListener.showMessage(messageText);
						setActionBarSubTitle(messageText);
						filterHandler.getFilter().setRelatedArea(area);
					}
				}

				@Override
				public void handleErrors(Map<String, String> map) {
					Logger.debug(getTagName(), "AreaApiCallback - handleErrors()");

				}
			});
		} else {
			if (StringTool.isEmpty(filter.getAreaName())) {
				GaldaVoApplication.getInstance().getApiService().getAreaByAreaId(filter.getAreaId(), getTagName(),
						new ApiCallback<Area>() {
							@Override
							public void handleSuccess(Area area) {
								if (area != null && !StringTool.isEmpty(area.getNameFormatted())) {
									String areaName = area.getNameFormatted();
									createSavedSearchListener.showMessage(areaName);
									setActionBarSubTitle(areaName);
									filterHandler.getFilter().setRelatedArea(area);
								}
							}

							@Override
							public void handleErrors(Map<String, String> map) {
								Logger.debug(getTagName(), "AreaApiCallback - handleErrors()");
							}
						});
			} else {
				createSavedSearchListener.showMessage(filter.getAreaName());
				setActionBarSubTitle(filter.getAreaName());
			}
		}
	}

	/**
	 * Returns at once for an empty id. A request is made only when no boundary is held, the held
	 * one is for another area, or it is no longer on the map, so repeated camera idles over the
	 * same area do not fetch again.
	 */
	public void fetchAndAddAreaBoundary(final String areaId) {
		final String tagName = TAG;

		Logger.debug(tagName, "fetchAndAddAreaBoundary()");

		if (StringTool.isEmpty(areaId)) {
			return;
		}

		if (this.mapAreaBoundary == null || !this.mapAreaBoundary.getAreaId().equals(areaId) || !this.mapAreaBoundary
				.isOnMap()) {

			GaldaVoApplication.getInstance().getApiService().getAreaBoundaryById(areaId, tagName,
					new ApiCallback<AreaBoundary>() {
						@Override
						public void handleSuccess(AreaBoundary boundary) {
							// Stops when the fragment has left its activity or the response has no
							// shape to draw.
							if (getActivity() == null || boundary == null || boundary.getBoundary() == null) {
								return;
							}

							// A boundary drawn by an earlier response is cleared first, so only
							// one boundary stays on the map.
							if (mapAreaBoundary != null && mapAreaBoundary.isOnMap()) {
								mapAreaBoundary.removeFromMap();
							}

							mapAreaBoundary = MapTool.addAreaBoundaryToMap(getActivity(), googleMap,
									boundary.getBoundary(), areaId);
						}

						@Override
						public void handleErrors(Map<String, String> map) {
							// Clearing the reference makes the next camera idle request the
							// boundary again.
							mapAreaBoundary = null;
						}
					});
		}
	}

	@Override
	public void filterHasChanged() {
		this.filterChanged = true;
		moveMap();
		this.saveSearchFilterSummaryTextView.setText(this.filterHandler.getFilter().getFilterSummary());
	}

	/**
	 * Receives the search results that follow each camera idle and keeps the marker set in step
	 * with them. It reaches the fragment's state directly: markerHashMap, currentRegion,
	 * filterChanged and googleMap.
	 */
	public class GetMapSearchResultsWorker extends MapSearchListingsWorker {
		GetMapSearchResultsWorker() {
			super(TAG, CreateSavedSearchFragment.this.getActivity(), CreateSavedSearchFragment.this);
		}

		@Override
		protected void handleNewResult(SearchListingsRequestHandler.SearchListingsRequestHandlerResult requestHandlerResult) {
			Logger.debug(TAG, "GetMapSearchResultsWorker - handleNewResult()");

			if (CreateSavedSearchFragment.this.getActivity() == null
					|| CreateSavedSearchFragment.this.getActivity().isFinishing()) {
				return;
			}

			// A changed filter can make every old marker wrong, so all are removed from the map
			// and the map of markers is emptied before pruning.
			if (filterChanged) {
				Iterator iterator = markerHashMap.keySet().iterator();
				while (iterator.hasNext()) {
					LatLng latLng = (LatLng) iterator.next();
					markerHashMap.get(latLng).remove();
				}

				markerHashMap.clear();
				filterChanged = false;
			}

			// Drop markers that are no longer inside the visible region
			HashMap<LatLng, Marker> tempMarkerHashMap = new HashMap<>(markerHashMap);
			// The loop walks the original map and removes from the copy, so entries are never
			// removed from the collection being iterated. An entry outside the region is always
			// dropped, but its marker is taken off the map only when it has a tag.
			Iterator iterator = markerHashMap.keySet().iterator();
			while (iterator.hasNext()) {
				LatLng latLng = (LatLng) iterator.next();
				if (!currentRegion.latLngBounds.contains(latLng)) {
					Marker marker = tempMarkerHashMap.get(latLng);
					if (marker != null && marker.getTag() != null) {
						marker.remove();
					}

					tempMarkerHashMap.remove(latLng);
				}
			}

			markerHashMap = tempMarkerHashMap;
			// MapTool adds the new listing markers to the map and records them in the pruned map,
			// whose size then gives the shown count.
			MapTool.createMarkers(googleMap, requestHandlerResult.listings, markerHashMap);

			// The first number is the count of markers shown. The total is numUnits under the
			// compose filter UI and numTotal otherwise.
			if (GaldaVoApplication.getInstance().getAnalyticsManager().getEnableFilterComposeUi()) {
				showResultsText(markerHashMap.keySet().size(), requestHandlerResult.buildingsInfo.numUnits);
			} else {
				showResultsText(markerHashMap.keySet().size(), requestHandlerResult.buildingsInfo.numTotal);
			}
		}
	}
}
