/*
 * Runs a property search that can be shown either as a map of markers or as a paged list, with
 * both views driven by one shared, mutable listing filter. Callers pass in a filter through
 * initializeWithFilter or onFilterChanged, and the ViewModel stores it, counts its active filters
 * and sends the work down the map path or the list path. The map path goes from camera bounds
 * through fetchMapListings to a marker merge and then empty-state checks. The list path resets the
 * list, loads the first page and then pages with loadNextBatch. Area details arrive
 * asynchronously, are written back into the same filter object and are re-emitted on areaFetched,
 * while coroutines in viewModelScope run network and storage work through the injected use cases.
 */
package com.galdavo.mobile.fragment.compose.viewmodels

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.LatLong
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.ListingMapIconGroup
import com.galdavo.mobile.enums.Sort
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.compose.components.ListSearchAnalytics
import com.galdavo.mobile.fragment.compose.domain.usecases.AreaManagementUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.CommuteUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.FilterManagementUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.ListSearchData
import com.galdavo.mobile.fragment.compose.domain.usecases.ListSearchUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.LocationUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.MapSearchResult
import com.galdavo.mobile.fragment.compose.domain.usecases.MapSearchUseCase
import com.galdavo.mobile.fragment.compose.domain.usecases.UserActionUseCase
import com.galdavo.mobile.fragment.compose.screens.ListSearchScreenState
import com.galdavo.mobile.fragment.compose.screens.ListSearchUiState
import com.galdavo.mobile.fragment.compose.screens.SparseAreaData
import com.galdavo.mobile.util.PhoneTool
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.datadog.DatadogManager
import com.callano.networking.ZillowNetworkingClient
import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Shared ViewModel for Map/List search toggle.
 * Holds the ListingFilter and manages data fetching for both modes.
 * Delegates business logic to domain use cases.
 */
class SearchModeViewModel(
    private val mapSearchUseCase: MapSearchUseCase,
    private val listSearchUseCase: ListSearchUseCase,
    private val locationUseCase: LocationUseCase,
    private val areaManagementUseCase: AreaManagementUseCase,
    private val commuteUseCase: CommuteUseCase,
    private val filterManagementUseCase: FilterManagementUseCase,
    private val userActionUseCase: UserActionUseCase,
) : ViewModel() {

    /**
     * TAG serves as the log tag and also as the request tag for the direct API call in
     * showTooRestrictiveFiltersLayout, which onCleared cancels by the same value.
     */
    companion object {
        private val TAG = SearchModeViewModel::class.java.simpleName
        /**
         * Page size for list paging: each loadNextBatch moves the offset forward by this amount.
         */
        private const val LIMIT_PARAM = 30
    }

    /**
     * Starts as MAP, but init replaces it at once with the user's stored preference, so observers
     * may see LIST as the first value.
     */
    private val _currentMode = MutableStateFlow(SearchMode.MAP)
    val currentMode: StateFlow<SearchMode> = _currentMode.asStateFlow()

    /**
     * Null until initializeWithFilter receives a non-null filter. Most actions are no-ops while it
     * stays null because they run inside _filter.value?.let. The object held here is often changed
     * in place and then assigned back.
     */
    private val _filter = MutableStateFlow<MobileListingFilter?>(null)
    val filter: StateFlow<MobileListingFilter?> = _filter.asStateFlow()

    /**
     * Counts filter changes. initializeWithFilter increments it only when replacing an earlier
     * filter, while onFilterChanged and clearAllFilters always increment it, so observers can
     * react to a change even when the filter object is the same.
     */
    private val _filterChangeCounter = MutableStateFlow(0)
    val filterChangeCounter: StateFlow<Int> = _filterChangeCounter.asStateFlow()

    /**
     * Badge count of active filters, recomputed by the filter-management use case whenever a
     * filter is set, replaced or reset.
     */
    private val _numActiveFilters = MutableStateFlow(0)
    val numActiveFilters: StateFlow<Int> = _numActiveFilters.asStateFlow()

    // Map state
    private val _mapUiState = MutableStateFlow(MapSearchUiState())
    /**
     * Map screen state: markers keyed by "lat_lon", the selected marker and its preview, the area
     * boundary, location flags and the current screen mode.
     */
    val mapUiState: StateFlow<MapSearchUiState> = _mapUiState.asStateFlow()

    // List state
    private val _listUiState = MutableStateFlow(ListSearchUiState())
    /**
     * List screen state: accumulated listings, paging offset, request flags, sort, screen mode,
     * and a revision counter that is bumped when listing objects change without the list itself
     * changing.
     */
    val listUiState: StateFlow<ListSearchUiState> = _listUiState.asStateFlow()

    // Sparse area data
    private val _sparseAreaData = MutableStateFlow<SparseAreaData?>(null)
    /**
     * Filled only by showSparseAreaLayout when nearby areas load; it stays null otherwise.
     */
    val sparseAreaData: StateFlow<SparseAreaData?> = _sparseAreaData.asStateFlow()

    // Numbers for overlays
    private val _tooRestrictiveNumExcluded = MutableStateFlow("")
    /**
     * Holds a count as text for the too-restrictive overlay. It is empty until
     * showTooRestrictiveFiltersLayout gets a total from the unfiltered search.
     */
    val tooRestrictiveNumExcluded: StateFlow<String> = _tooRestrictiveNumExcluded.asStateFlow()

    /**
     * Holds, as text, the excluded count reported by checkWidenArea, and stays empty until that
     * check succeeds.
     */
    private val _widenSearchNumExcluded = MutableStateFlow("")
    val widenSearchNumExcluded: StateFlow<String> = _widenSearchNumExcluded.asStateFlow()

    // Track current map bounds for batch updates
    private var currentMapBounds: MapBounds? = null

    // Track whether filter changes need to trigger batch updates
    private var mapFilterChanged: Boolean = false

    /**
     * Analytics screen name; this one value is reported for both map and list modes.
     */
    val screenName: String
        get() = AnalyticsScreen.ListSearchFragment.value

    // Area fetched from background operations (for toolbar title observation); a SharedFlow, as a
    // StateFlow would drop an area equal to the last one (a city searched again from its link)
    private val _areaFetched = MutableSharedFlow<Area?>(replay = 1)
    /**
     * With replay = 1, a collector that subscribes late still receives the most recent area at
     * once.
     */
    val areaFetched: SharedFlow<Area?> = _areaFetched.asSharedFlow()

    /**
     * Runs on construction, before any filter arrives, so the first mode comes from the stored
     * preference and not from a filter.
     */
    init {
        // Set initial mode from analytics preference
        _currentMode.value = if (GaldaVoApplication.getInstance().analyticsManager.isUserPrefersListSearchUi()) {
            SearchMode.LIST
        } else {
            SearchMode.MAP
        }
    }

    /**
     * Initialize with a ListingFilter from an external source.
     */
    fun initializeWithFilter(filter: MobileListingFilter?) {
        // Entry point from the hosting screen. A null filter is ignored, and no state changes.
        Logger.debug(TAG, "initializeWithFilter: ${filter?.areaName}")
        if (filter == null) return

        // This has to be read before the assignment below; otherwise the first filter would be
        // mistaken for a change.
        val hadPreviousFilter = _filter.value != null
        _filter.value = filter

        // The badge count is recomputed for every non-null filter, whether it is the first or a
        // replacement.
        val activeFilters = calculateActiveFilters(filter)
        _numActiveFilters.value = activeFilters
        Logger.debug(TAG, "initializeWithFilter: Updated numActiveFilters to $activeFilters")

        // Only a replacement counts as a change. It also sets mapFilterChanged so the next map
        // result rebuilds the markers instead of merging them into the old set.
        if (hadPreviousFilter) {
            // Incrementing the counter emits a new value to observers of filterChangeCounter.
            _filterChangeCounter.value++
            mapFilterChanged = true
            Logger.debug(TAG, "initializeWithFilter: filter changed, counter=${_filterChangeCounter.value}")
        }

        // Load initial map position
        loadInitialMapPosition(filter)

        // Start list search
        initializeListSearch(filter)
    }

    /**
     * Called when the filter changes.
     */
    fun onFilterChanged(newFilter: MobileListingFilter) {
        // Unlike initializeWithFilter, this always treats the call as a change, even the first
        // time. The refresh that follows depends on which mode is active.
        Logger.debug(TAG, "onFilterChanged: ${newFilter.areaName}")
        _filter.value = newFilter
        _filterChangeCounter.value++

        // Calculate active filters for badge display
        val activeFilters = calculateActiveFilters(newFilter)
        _numActiveFilters.value = activeFilters
        Logger.debug(TAG, "onFilterChanged: Updated numActiveFilters to $activeFilters, filterChangeCounter=${_filterChangeCounter.value}")

        // Consumed and cleared by the next handleMapListingsResult, so only one map result is
        // treated as coming from a filter change.
        mapFilterChanged = true

        // Only the visible mode is refreshed now. The other mode catches up when switched to:
        // switchToList reloads when coming from the map, and the map fetches on its next camera
        // idle.
        when (_currentMode.value) {
            // In map mode, the position and boundary are reloaded from the new filter. Listings
            // are fetched now only if camera bounds are already known; otherwise the first camera
            // idle fetches them.
            SearchMode.MAP -> {
                loadInitialMapPosition(newFilter)
                // The new area's details name the search field, as the list's filter update does.
                if (!newFilter.areaId.isNullOrEmpty()) fetchAreaById()
                // Null bounds mean the map has not reported a camera position yet or was disposed,
                // so a fetch now would lack the visible region.
                if (currentMapBounds != null) {
                    fetchMapListings()
                }
            }
            // In list mode the whole list is rebuilt from offset 0 with the new filter.
            SearchMode.LIST -> {
                performListFilterUpdate()
            }
        }

        // By this point the badge count was already updated above, before the mode-specific
        // refresh.
        Logger.debug(TAG, "Active filters: ${_numActiveFilters.value}")
    }

    /**
     * Switch to map mode.
     */
    fun switchToMap() {
        // Switching to the map does not fetch listings here, because the map's camera-idle
        // callback does that once it has bounds.
        Logger.debug(TAG, "switchToMap()")
        _currentMode.value = SearchMode.MAP
        // Stores the choice so the next ViewModel created starts in this mode (see init).
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(false)

        // Fetch area boundary if we have an areaId
        _filter.value?.let { filter ->
            filter.areaId?.takeIf { it.isNotEmpty() }?.let { areaId ->
                Logger.debug(TAG, "switchToMap() - fetching area boundary for areaId: $areaId")
                // The boundary is fetched again on each switch to the map, whenever the filter
                // names an area.
                fetchAreaBoundary(areaId)
            }
        }
    }

    /**
     * Switch to list mode.
     */
    fun switchToList() {
        // The refresh rule depends on where the switch comes from, so the previous mode is
        // captured before it is overwritten.
        Logger.debug(TAG, "switchToList() - current filter change counter: ${_filterChangeCounter.value}, numActiveFilters: ${_numActiveFilters.value}")
        val previousMode = _currentMode.value
        _currentMode.value = SearchMode.LIST
        GaldaVoApplication.getInstance().analyticsManager.setUserPrefersListSearchUi(true)

        // Always refresh list when switching from map to ensure it's in sync
        if (previousMode == SearchMode.MAP) {
            // Coming from the map, the list is always emptied and reloaded, because map
            // interaction may have moved the filter's bounding box or changed its area.
            Logger.debug(TAG, "switchToList() - switching from Map, forcing refresh to ensure sync")
            resetListListings()
            performListFilterUpdate()
        } else if (_listUiState.value.listings.isEmpty()) {
            // Staying in list mode with no listings yet is the only other case that triggers a
            // load; an already filled list is left as it is.
            Logger.debug(TAG, "switchToList() - list is empty, triggering initial search")
            performListFilterUpdate()
        } else {
            Logger.debug(TAG, "switchToList() - list already loaded with ${_listUiState.value.listings.size} listings")
        }
    }

    // ========== Map Actions ==========

    fun onCameraIdle(bounds: MapBounds, zoom: Float, isUserInteraction: Boolean = true) {
        // The bounds are recorded on every idle, including programmatic camera moves, so later
        // filter changes in map mode know a region exists.
        currentMapBounds = bounds

        // Only user gestures change the search region. Programmatic moves, such as the initial
        // positioning from the filter, leave the filter's bounding box unchanged.
        if (isUserInteraction) {
            // The filter's bounding box is set in place. The center is the midpoint of each axis:
            // with south-west latitude 40.0 and north-east latitude 41.0, the center latitude is
            // 40.5.
            _filter.value?.let { filter ->
                filter.setBoundingBox(
                    bounds.southWest.latitude,
                    bounds.northEast.latitude,
                    bounds.southWest.longitude,
                    bounds.northEast.longitude,
                    (bounds.southWest.latitude + bounds.northEast.latitude) / 2,
                    (bounds.southWest.longitude + bounds.northEast.longitude) / 2
                )
                // The zoom is truncated toward zero, not rounded: 12.7 is stored as 12.
                filter.setSuggestedZoom(zoom.toInt())
                Logger.debug(TAG, "onCameraIdle: Updated filter bounds due to user interaction")
                
                // If no areaId is set, look up the area that best fits the current search
                if (StringTool.isEmpty(filter.areaId)) {
                    Logger.debug(TAG, "onCameraIdle: No areaId, calling fetchAreaThatBestFitsSearch()")
                    fetchAreaThatBestFitsSearch()
                }
            }
        } else {
            Logger.debug(TAG, "onCameraIdle: Skipping filter update - not user interaction")
        }

        // Listings are fetched on every idle, user-driven or not, using whatever the filter holds
        // now.
        fetchMapListings()
    }

    /**
     * Selects a marker, marks its listing as viewed, opens the preview box and starts a
     * commute-time lookup for it.
     */
    fun onMarkerClick(markerData: MarkerData) {
        Logger.debug(TAG, "onMarkerClick: ${markerData.id}")
        
        // The viewed flag is saved in the background, while the in-memory flag below is set at
        // once so the icon can change right away.
        viewModelScope.launch {
            userActionUseCase.markAsViewed(markerData.listing)
        }
        markerData.listing.isViewed = true

        // The use case supplies the selected version of the marker, and it replaces the stored
        // marker under the same key.
        val updatedMarker = mapSearchUseCase.getSelectedMarker(markerData)

        // Markers are keyed by "latitude_longitude" text, for example "40.7_-73.9". Two listings
        // at identical coordinates share one key.
        val markerKey = "${markerData.position.latitude}_${markerData.position.longitude}"
        val updatedMarkers = _mapUiState.value.markers.toMutableMap()
        updatedMarkers[markerKey] = updatedMarker

        // The preview starts with no commute time and no loading flag. fetchCommuteTimeForListing,
        // called next, sets the loading flag and later fills in the time.
        _mapUiState.update {
            it.copy(
                markers = updatedMarkers,
                selectedMarker = updatedMarker,
                showPreviewBox = true,
                previewListing = markerData.listing,
                previewCommuteTime = null,
                isLoadingCommuteTime = false
            )
        }

        // Fetch commute time for this listing
        fetchCommuteTimeForListing(markerData.listing)
    }

    /**
     * The map left composition, so its camera bounds are no longer known; the next map's first
     * camera idle records new bounds and fetches.
     */
    fun onMapScreenDisposed() {
        // This only forgets the bounds. Markers and filter stay as they are, and the next
        // onCameraIdle sets the bounds again and fetches.
        currentMapBounds = null
    }

    /**
     * A tap on the empty map closes the preview. When a marker was selected, its icon also goes
     * back to the unselected version under the same "lat_lon" key.
     */
    fun onMapClick() {
        Logger.debug(TAG, "onMapClick")
        val selectedMarker = _mapUiState.value.selectedMarker
        
        // If a marker was selected, reset its icon to the unselected state
        if (selectedMarker != null) {
            // The icon swap needs the stored selected marker, so it has to run before
            // selectedMarker is cleared below.
            val unselectedMarker = mapSearchUseCase.getUnselectedMarker(selectedMarker)

            val markerKey = "${selectedMarker.position.latitude}_${selectedMarker.position.longitude}"
            val updatedMarkers = _mapUiState.value.markers.toMutableMap()
            updatedMarkers[markerKey] = unselectedMarker

            _mapUiState.update {
                it.copy(
                    markers = updatedMarkers,
                    selectedMarker = null,
                    showPreviewBox = false,
                    previewListing = null
                )
            }
        } else {
            // With nothing selected, only the preview fields are cleared and the markers map is
            // left unchanged.
            _mapUiState.update {
                it.copy(
                    selectedMarker = null,
                    showPreviewBox = false,
                    previewListing = null
                )
            }
        }
    }

    /**
     * Updates the favorite flag on the marker and preview at once, then saves it and reports
     * analytics in the background.
     */
    fun toggleMapFavorite(listing: ListingPreview, isFavorite: Boolean) {
        Logger.debug(TAG, "toggleMapFavorite: ${listing.alias} -> $isFavorite")

        // Find the marker for this listing
        val markerKey = "${listing.lat ?: 0.0}_${listing.lon ?: 0.0}"
        // A listing without a marker on the map is ignored entirely: its flag is not changed and
        // nothing is saved. Missing coordinates fall back to 0.0, giving the key "0.0_0.0".
        val existingMarker = _mapUiState.value.markers[markerKey] ?: return

        // Update listing
        listing.isFavorite = isFavorite

        // Get proper icon for favorite state
        val iconGroup = ListingMapIconGroup.fromListingPreview(listing)

        // Update marker icon based on favorite state
        val updatedMarker = existingMarker.copy(
            listing = listing,
            iconResourceId = if (isFavorite) iconGroup.favoriteResourceId else iconGroup.viewedResourceId,
            isViewed = false,
            isFavorite = isFavorite
        )

        // Update map state
        _mapUiState.update { state ->
            val updatedMarkers = _mapUiState.value.markers.toMutableMap()
            // The changed marker also becomes the selected one and the preview listing, because
            // the preview box is where the favorite toggle is shown.
            updatedMarkers[markerKey] = updatedMarker
            state.copy(
                markers = updatedMarkers,
                selectedMarker = updatedMarker,
                previewListing = listing
            )
        }

        // Update database using repository
        viewModelScope.launch {
            // Analytics run after the stored favorite update returns, within the same coroutine.
            userActionUseCase.toggleFavorite(listing, isFavorite)
            
            val application = GaldaVoApplication.getInstance()
            if (isFavorite) {
                ListSearchAnalytics.onMapFavoriteClicked(application, listing)
            } else {
                ListSearchAnalytics.onMapUnfavoriteClicked(application, listing)
            }
        }
    }

    /**
     * Hiding a map listing removes its marker and closes the preview at once, then saves the
     * hidden flag in the background.
     */
    fun hideMapListing(listing: ListingPreview) {
        Logger.debug(TAG, "hideMapListing: ${listing.alias}")

        // Mark listing as hidden (this will make the marker invisible)
        listing.isHidden = true

        // Remove the marker from the map
        val markerKey = "${listing.lat ?: 0.0}_${listing.lon ?: 0.0}"
        val updatedMarkers = _mapUiState.value.markers.toMutableMap()
        // The marker is removed by its "lat_lon" key. If no marker has that key, the map stays the
        // same, but the preview is still closed and the hide is still saved.
        updatedMarkers.remove(markerKey)

        // Update map state
        _mapUiState.update {
            it.copy(
                markers = updatedMarkers,
                selectedMarker = null,
                previewListing = null,
                showPreviewBox = false
            )
        }

        // Update database
        viewModelScope.launch {
            userActionUseCase.toggleHidden(listing, true)
        }

        // Unlike the favorite path, hide analytics are sent right away on the calling thread and
        // do not wait for the save.
        val application = GaldaVoApplication.getInstance()
        ListSearchAnalytics.onMapHideClicked(application, listing)
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun openPhoneDialer(activity: android.app.Activity, listing: ListingPreview) {
        Logger.debug(TAG, "openPhoneDialer() - ${listing.alias}")
        ListSearchAnalytics.trackCallClick(activity, listing)

        // Get the listedBy object from the listing
        val listedBy = listing.listedBy
        val rawPhone = listedBy?.contactPhone

        if (!rawPhone.isNullOrEmpty()) {
            // Wrap in try-catch in case the call fails
            try {
                // Any exception from dialing is caught here, so a failed dial does not reach the
                // caller. It is logged and tracked with the exception message, or "unknown_error"
                // if there is none.
                PhoneTool.dialNumber(activity, rawPhone)
            } catch (e: Exception) {
                Logger.error(TAG, "Failed to make phone call for listing: ${listing.alias}", e)
                DatadogManager.trackEvent(
                    "phone_call_failed",
                    mapOf(
                        "listing_alias" to (listing.alias ?: "unknown"),
                        "error" to (e.message ?: "unknown_error"),
                        "source" to "search_results"
                    )
                )
            }
        } else {
            Logger.info(TAG, "Cannot make phone call - phone number is null or empty for listing: ${listing.alias}")
            DatadogManager.trackEvent(
                "phone_call_failed",
                mapOf(
                    "listing_alias" to (listing.alias ?: "unknown"),
                    "error" to "phone_number_null_or_empty",
                    "source" to "search_results"
                )
            )
        }
    }

    /**
     * Flips between satellite and normal map display. Only the flag in state changes.
     */
    fun toggleMapType() {
        _mapUiState.update {
            it.copy(isInSatelliteView = !it.isInSatelliteView)
        }
    }

    fun setLocationPermissionGranted(granted: Boolean) {
        _mapUiState.update { it.copy(locationPermissionGranted = granted) }
    }

    /**
     * Locates the user and then, through reverse geocoding, moves the search to the area at that
     * spot.
     */
    fun getCurrentLocation(context: android.content.Context) {
        Logger.debug(TAG, "getCurrentLocation")

        // Without permission, the hint is hidden and the permission flag is cleared. No location
        // request is made.
        if (!locationUseCase.hasLocationPermission(context)) {
            Logger.info(TAG, "getCurrentLocation - no location permission")
            _mapUiState.update { it.copy(showLocationHint = false, locationPermissionGranted = false) }
            return
        }

        // The hint stays visible while the location request runs, and both success and failure
        // hide it.
        _mapUiState.update { it.copy(showLocationHint = true) }

        viewModelScope.launch {
            // This is a Result-returning call: success continues into reverse geocoding, and
            // failure only hides the hint.
            val locationResult = locationUseCase.getCurrentLocation(context)

            locationResult.onSuccess { latLon ->
                Logger.debug(TAG, "getCurrentLocation - success: ${latLon.latitude}, ${latLon.longitude}")
                _mapUiState.update {
                    it.copy(
                        locationPermissionGranted = true,
                        currentLocation = latLon,
                        showLocationHint = false
                    )
                }

                // Reverse geocode to find the corresponding area
                reverseGeocodeCurrentLocation(latLon.latitude, latLon.longitude)
            }.onFailure { error ->
                Logger.info(TAG, "getCurrentLocation - failed")
                _mapUiState.update { it.copy(showLocationHint = false) }
            }
        }
    }

    /**
     * Turns coordinates into an area, applies it to the current filter, loads that area's boundary
     * and listings, and announces the area on areaFetched.
     */
    private fun reverseGeocodeCurrentLocation(latitude: Double, longitude: Double) {
        Logger.debug(TAG, "reverseGeocodeCurrentLocation: $latitude, $longitude")
        viewModelScope.launch {
            val areaResult = locationUseCase.reverseGeocode(latitude, longitude)

            areaResult.onSuccess { area ->
                Logger.debug(TAG, "reverseGeocodeCurrentLocation - area: ${area.name} (${area.id})")

                // Nothing is applied if there is no filter. The use case's return value is not
                // used, and the same filter object is assigned back after the call.
                _filter.value?.let { currentFilter ->
                    locationUseCase.updateFilterWithLocation(currentFilter, area)

                    _filter.value = currentFilter

                    area.id?.takeIf { !StringTool.isEmpty(it) }?.let { areaId ->
                        fetchAreaBoundary(areaId)
                    }

                    // Listings are fetched here, in whatever mode is active, without waiting for
                    // the boundary fetch started just above.
                    fetchMapListings()
                    // Notify UI that area was fetched
                    _areaFetched.emit(area)
                }
            }.onFailure {
                Logger.info(TAG, "reverseGeocodeCurrentLocation - no area found")
            }
        }
    }

    /**
     * Drops the area from the search: the filter's area id and names are cleared, and the map
     * boundary is hidden. The bounding box is left as it is.
     */
    fun removeAreaBoundary() {
        // Clear the area ID from the filter so map rendering knows we're not viewing an area
        Logger.debug(TAG, "removeAreaBoundary() - clearing areaId from filter")
        _filter.value?.let { filter ->
            filter.areaId = null
            filter.areaName = null
            filter.areaSecondaryName = null
            // The same mutated object is assigned back to the flow.
            _filter.value = filter
            Logger.debug(TAG, "removeAreaBoundary() - filter.areaId is now: ${filter.areaId}")
        }
        
        // Clear boundary from map state
        _mapUiState.update {
            it.copy(
                areaBoundary = null,
                showAreaBoundary = false,
                hasFetchedAreaBoundary = false
            )
        }
    }

    // ========== List Actions ==========

    fun loadNextBatch() {
        val currentState = _listUiState.value

        // Guard against multiple simultaneous requests
        if (currentState.requestInFlight || currentState.fetchedAllItems || currentState.isLoadingMore) {
            return
        }

        Logger.verbose(TAG, "loadNextBatch()")

        // Set loading more state immediately for UI feedback
        _listUiState.update { it.copy(isLoadingMore = true) }

        // Pages advance by LIMIT_PARAM, so successive calls request offsets 30, 60, 90 after the
        // first page at 0. The new offset is written into state before the request starts, and it
        // is rolled back if the request fails.
        val newOffset = currentState.listSearchResultsOffset + LIMIT_PARAM
        _listUiState.update {
            it.copy(
                requestInFlight = true,
                listSearchResultsOffset = newOffset
            )
        }

        // If the filter is null, the request and loading flags set above stay true, and later
        // calls stop at the guard.
        _filter.value?.let { currentFilter ->
            viewModelScope.launch {
                // The listings captured before this request are passed as the existing set; the
                // new page itself is appended to state by handleListSearchSuccess.
                val result = listSearchUseCase.performListSearch(
                    filter = currentFilter,
                    offset = newOffset,
                    existingListings = currentState.listings
                )

                result.onSuccess { searchData ->
                    handleListSearchSuccess(searchData, currentFilter)
                }.onFailure {
                    // The offset goes back to the value captured before this call, for example
                    // from 30 to 0, so retrying requests the same page again.
                    _listUiState.update { it.copy(listSearchResultsOffset = currentState.listSearchResultsOffset) }
                    handleListSearchError()
                }
            }
        }
    }

    /**
     * Loads only when nothing is shown; an already filled list is not reloaded.
     */
    fun refreshListSearch() {
        Logger.verbose(TAG, "refreshListSearch()")
        if (_listUiState.value.listings.isEmpty()) {
            performListFilterUpdate()
        }
    }

    /**
     * Rebuilds the list from scratch for the current filter: it saves the recent search, resolves
     * the area name, then shows loading, clears the list and requests the first page.
     */
    fun performListFilterUpdate() {
        _filter.value?.let { currentFilter ->
            Logger.debug(TAG, "performListFilterUpdate() - areaId: ${currentFilter.areaId}, relatedArea: ${currentFilter.relatedArea}")

            // The recent search is saved in the background from the filter as it stands now,
            // before area details fill in its names.
            updateRecentSearch()

            // The area lookup runs in its own coroutine, alongside the search below, so the title
            // may arrive before or after the results. With no area id but a related area, no
            // lookup is made.
            if (StringTool.isEmpty(currentFilter.areaId)) {
                // no area id yet, let's fetch it
                if (currentFilter.relatedArea == null) {
                    Logger.debug(TAG, "No areaId and no relatedArea - calling fetchAreaThatBestFitsSearch()")
                    fetchAreaThatBestFitsSearch()
                } else {
                    Logger.debug(TAG, "No areaId but relatedArea exists: ${currentFilter.relatedArea?.name}")
                }
            } else {
                Logger.debug(TAG, "AreaId exists: ${currentFilter.areaId} - calling fetchAreaById()")
                fetchAreaById()
            }

            // The loading state is set before the reset and the search, so the old listings are
            // never shown under a loading flag.
            showListLoadingView()
            resetListListings()
            searchListListings()
        }
    }

    /**
     * The sort shown in the list state changes even without a filter, but the filter, the stored
     * sort preference and the reload happen only when a filter exists.
     */
    fun updateSort(sort: Sort) {
        _listUiState.update { it.copy(selectedSort = sort) }
        _filter.value?.let { filter ->
            filter.sort = sort
            GaldaVoApplication.getInstance().analyticsManager.setSrpSortOrder(sort)
            performListFilterUpdate()
        }
    }

    /**
     * The use case returns the widened filter, which replaces the current one and is searched from
     * offset 0. The badge count and change counter are not updated here.
     */
    fun widenSearchArea() {
        _filter.value?.let { currentFilter ->
            _filter.value = filterManagementUseCase.widenSearchArea(currentFilter)
            performListFilterUpdate()
        }
    }

    /**
     * Moves the search to the chosen area, for example one picked from the sparse-area
     * suggestions, through the use case, and reloads the list.
     */
    fun switchToArea(area: Area) {
        _filter.value?.let { currentFilter ->
            _filter.value = filterManagementUseCase.switchToArea(currentFilter, area)
            performListFilterUpdate()
        }
    }

    /**
     * Resets the filter object in place, recounts the badge, bumps the change counter and
     * refreshes only the visible mode.
     */
    fun clearAllFilters() {
        Logger.debug(TAG, "clearAllFilters()")
        _filter.value?.let { currentFilter ->
            // Reset the filter using the built-in method
            currentFilter.resetFilter()
            _filter.value = currentFilter

            // Update active filters count
            val activeFilters = calculateActiveFilters(currentFilter)
            _numActiveFilters.value = activeFilters

            // Increment change counter
            _filterChangeCounter.value++

            Logger.debug(TAG, "clearAllFilters() - filter reset complete, numActiveFilters: $activeFilters, filterChangeCounter: ${_filterChangeCounter.value}")

            // Refresh map listings when in map mode, otherwise reload the list
            if (_currentMode.value == SearchMode.MAP) {
                fetchMapListings()
            } else {
                performListFilterUpdate()
            }
        }
    }

    /**
     * Tracks a page-scroll analytics event and nothing else; the page load itself is
     * loadNextBatch.
     */
    fun onScrolledToNextPage(context: android.content.Context) {
        ListSearchAnalytics.trackExploreNextPage(context)
    }

    fun onSortOrderUpdated(context: android.content.Context) {
        ListSearchAnalytics.trackSortOrderChanged(context)
    }

    /**
     * Sets the hidden flag on the listing object first. If the listing has no alias, the method
     * returns at the use-case call, so the list state, storage and analytics are left unchanged.
     */
    fun onHiddenClick(context: android.content.Context, listingPreview: ListingPreview, isHidden: Boolean) {
        listingPreview.isHidden = isHidden
        
        val currentState = _listUiState.value
        val updatedListings = listSearchUseCase.updateHiddenInListings(
            currentState.listings,
            listingPreview.alias ?: return,
            isHidden
        )
        // The revision is bumped so the list redraws even when the use case's list compares equal
        // to the old one.
        _listUiState.update { it.copy(
            listings = updatedListings,
            revision = currentState.revision + 1
        ) }

        viewModelScope.launch {
            userActionUseCase.toggleHidden(listingPreview, isHidden)
        }

        if (isHidden) {
            ListSearchAnalytics.onHideClicked(context, listingPreview)
        } else {
            ListSearchAnalytics.onUnhideClicked(context, listingPreview)
        }
    }

    /**
     * Same flow as onHiddenClick, but for favorites: a null alias returns before anything changes,
     * and here the listing object itself is not changed directly.
     */
    fun toggleListFavorite(context: android.content.Context, listingPreview: ListingPreview, isFavorite: Boolean) {
        val currentState = _listUiState.value
        val updatedListings = listSearchUseCase.updateFavoriteInListings(
            currentState.listings,
            listingPreview.alias ?: return,
            isFavorite
        )
        _listUiState.update { it.copy(
            listings = updatedListings,
            revision = currentState.revision + 1
        ) }

        viewModelScope.launch {
            userActionUseCase.toggleFavorite(listingPreview, isFavorite)
        }

        if (isFavorite) {
            ListSearchAnalytics.onFavoriteClicked(context, listingPreview)
        } else {
            ListSearchAnalytics.onUnfavoriteClicked(context, listingPreview)
        }
    }

    /**
     * Builds the contact data from the preview and opens the contact screen through an explicit
     * component name.
     */
    fun openContactScreen(context: android.content.Context, listing: ListingPreview) {
        Logger.debug(TAG, "openContactScreen() - ${listing.alias}")

        // Track analytics
        ListSearchAnalytics.trackContactClick(context, listing)

        // Create ContactViewModel from ListingPreview
        val contactingData = com.galdavo.mobile.api.data.ContactViewModel().apply {
            listingAlias = listing.alias
            listingTitle = listing.title
            // Join street, city and "state zip", skipping blank parts
            listingAddress = listing.address?.let { address ->
                val streetPart = address.street?.takeIf { it.isNotBlank() }
                val cityPart = address.city?.takeIf { it.isNotBlank() }
                val stateZipPart = "${address.state ?: ""} ${address.zip ?: ""}".trim().takeIf { it.isNotBlank() }
                listOfNotNull(streetPart, cityPart, stateZipPart).joinToString(", ")
            }
            propertyType = listing.propertyType
            listingType = listing.listingType
            lotIdEncoded = listing.lotIdEncoded
            zipCode = listing.zip
            city = listing.city
            state = listing.state
            listingLat = listing.lat
            listingLon = listing.lon
            isMultifamily = listing.isMultiFamily
            // A null trusted value is treated as not trusted.
            isTrusted = listing.trusted ?: false
            companyName = listing.companyName
        }

        // The target activity is named by package and class string, so renaming that activity
        // needs a matching change here.
        val intent = android.content.Intent().apply {
            component = android.content.ComponentName(
                "com.galdavo.mobile",
                "com.galdavo.mobile.activity.ContactListingActivity"
            )
            putExtra("contact", contactingData)
        }
        context.startActivity(intent)
    }

    override fun onCleared() {
        super.onCleared()
        Logger.debug(TAG, "onCleared")
        // Cancels network requests tagged with TAG, such as the unfiltered count request. The
        // coroutines in viewModelScope are cancelled by the ViewModel itself.
        ZillowNetworkingClient.cancelRequest(TAG)
    }

    // ========== Private Helper Methods ==========

    private fun initializeListSearch(filter: MobileListingFilter) {
        val sort = GaldaVoApplication.getInstance().analyticsManager.getSrpSortOrder()
        // The use case picks the sort from the filter and the stored sort preference, and the
        // choice is written both to state and to the filter so requests use it.
        val initialSort = filterManagementUseCase.getInitialListSort(filter, sort)

        _listUiState.update {
            it.copy(
                listings = emptyList(),
                isLoadingMore = false,
                selectedSort = initialSort,
                requestInFlight = false,
                fetchedAllItems = false,
                listSearchResultsOffset = 0
            )
        }
        filter.sort = initialSort

        // The list was emptied just above, so refreshListSearch always goes on to
        // performListFilterUpdate here.
        refreshListSearch()
    }

    /**
     * Sets the map to the results mode and loads the boundary when the filter names an area. The
     * camera position itself is read from the filter's coordinates by the map screen.
     */
    private fun loadInitialMapPosition(filter: MobileListingFilter) {
        Logger.debug(TAG, "loadInitialMapPosition: areaName=${filter.areaName}, areaId=${filter.areaId}, hasLatLon=${filter.minLat != null}")

        // Set initial map state from filter
        _mapUiState.update {
            it.copy(
                screenState = MapSearchScreenState.Results
            )
        }

        // If we have an areaId, fetch the boundary
        val areaId = filter.areaId
        if (!areaId.isNullOrEmpty()) {
            Logger.debug(TAG, "loadInitialMapPosition: fetching boundary for areaId=$areaId")
            fetchAreaBoundary(areaId)
        }

        // Filter has lat/lon coordinates that MapSearchScreen can use
        if (filter.minLat != null && filter.maxLat != null && filter.minLon != null && filter.maxLon != null) {
            Logger.debug(TAG, "loadInitialMapPosition: filter has coordinates, will be used by MapSearchScreen")
        } else {
            Logger.info(TAG, "loadInitialMapPosition: filter missing coordinates, map may default to SF")
        }
    }

    /**
     * Fetches listings for the current filter, which holds the bounding box that onCameraIdle set.
     * A null filter skips the fetch, and the loading flag stays unchanged.
     */
    private fun fetchMapListings() {
        val currentFilter = _filter.value ?: return

        _mapUiState.update { it.copy(isLoadingListings = true) }

        viewModelScope.launch {
            // Overlapping calls each launch their own request, and each result is applied as it
            // arrives.
            val result = mapSearchUseCase.fetchMapListings(currentFilter)

            result.onSuccess { mapResult ->
                handleMapListingsResult(mapResult)
            }.onFailure { error ->
                Logger.warning(TAG, "fetchMapListings error")
                _mapUiState.update {
                    it.copy(
                        isLoadingListings = false,
                        screenState = MapSearchScreenState.Error,
                        errorMessage = "Unable to load listings"
                    )
                }
            }
        }
    }

    /**
     * Merges or replaces markers for the new listings, chooses between the results and sparse-area
     * screens, and checks for overly restrictive filters when nothing is shown.
     */
    private fun handleMapListingsResult(mapResult: MapSearchResult) {
        Logger.debug(TAG, "handleMapListingsResult: ${mapResult.listings.size} listings")

        // The use case receives the current markers, the visible bounds and whether the filter
        // changed, and from these decides which markers to keep. The bounds may be null if the map
        // was disposed.
        val updatedMarkers = mapSearchUseCase.updateMapMarkers(
            currentMarkers = _mapUiState.value.markers,
            listings = mapResult.listings,
            bounds = currentMapBounds,
            filterChanged = mapFilterChanged
        )

        // Reset the filter changed flag
        if (mapFilterChanged) {
            mapFilterChanged = false
        }

        _mapUiState.update {
            it.copy(
                markers = updatedMarkers,
                numListings = updatedMarkers.size,
                totalResults = mapResult.numUnits,
                isLoadingListings = false,
                screenState = if (updatedMarkers.isEmpty()) {
                    MapSearchScreenState.SparseArea
                } else {
                    MapSearchScreenState.Results
                }
            )
        }

        if (updatedMarkers.isEmpty()) {
            // Check for too restrictive filters and show appropriate overlay
            checkForTooRestrictiveFilters()
        }
    }

    /**
     * Decides which empty-map message to show by asking the use case whether the filters exclude
     * results.
     */
    private fun checkForTooRestrictiveFilters() {
        Logger.debug(TAG, "checkForTooRestrictiveFilters()")
        val currentFilter = _filter.value ?: return

        viewModelScope.launch {
            val result = mapSearchUseCase.checkTooRestrictiveFilters(currentFilter)
            
            result.onSuccess { tooRestrictiveResult ->
                val isSearchingForArea = StringTool.isEmpty(currentFilter.areaId)

                // Show the proper screen state based on the response
                if (tooRestrictiveResult.isTooRestrictive || !isSearchingForArea) {
                    _mapUiState.update {
                        it.copy(
                            screenState = MapSearchScreenState.TooRestrictive,
                            tooRestrictiveNumExcluded = tooRestrictiveResult.numExcluded
                        )
                    }
                } else {
                    // Sparse area when filters are not too restrictive and no areaId is set
                    _mapUiState.update {
                        it.copy(screenState = MapSearchScreenState.SparseArea)
                    }
                }
            }.onFailure {
                // Default to sparse area state if we can't determine or error occurred
                Logger.info(TAG, "checkForTooRestrictiveFilters - error, defaulting to sparse area")
                // On failure the sparse-area screen is kept, so an error here never shows the map
                // error state.
                _mapUiState.update {
                    it.copy(screenState = MapSearchScreenState.SparseArea)
                }
            }
        }
    }

    /**
     * Public, and called from switchToMap, loadInitialMapPosition and reverse geocoding. Each call
     * starts its own request, and the last one to succeed sets the boundary.
     */
    fun fetchAreaBoundary(areaId: String) {
        Logger.debug(TAG, "fetchAreaBoundary: $areaId")
        viewModelScope.launch {
            val result = areaManagementUseCase.fetchAreaBoundary(areaId)

            result.onSuccess { boundary ->
                Logger.debug(TAG, "fetchAreaBoundary - success")
                _mapUiState.update {
                    it.copy(
                        areaBoundary = boundary,
                        showAreaBoundary = true,
                        hasFetchedAreaBoundary = true
                    )
                }
            }.onFailure {
                // On failure the previous boundary and flags stay as they were.
                Logger.info(TAG, "fetchAreaBoundary - failed or null result")
            }
        }
    }

    /**
     * Loads the commute time for the previewed listing using the filter's commute settings.
     */
    private fun fetchCommuteTimeForListing(listing: ListingPreview) {
        val filter = _filter.value ?: return

        // Set loading state
        _mapUiState.update {
            it.copy(isLoadingCommuteTime = true)
        }

        viewModelScope.launch {
            val result = commuteUseCase.fetchCommuteTime(listing, filter)

            result.onSuccess { commuteTimeFormatted ->
                // Update listing and state
                listing.commuteTime = commuteTimeFormatted
                // If the user selected another marker in the meantime, this still writes the
                // earlier listing's time into the preview.
                _mapUiState.update {
                    it.copy(
                        previewCommuteTime = commuteTimeFormatted,
                        isLoadingCommuteTime = false
                    )
                }
            }.onFailure {
                Logger.info(TAG, "Failed to load commute time")
                _mapUiState.update { it.copy(isLoadingCommuteTime = false) }
            }
        }
    }

    /**
     * A full-screen loading state. It also clears isLoadingMore, because updateListScreenState
     * defaults both flags to false.
     */
    private fun showListLoadingView() {
        updateListScreenState(ListSearchScreenState.Loading, isLoading = true)
    }

    private fun showListSearchResults() {
        updateListScreenState(ListSearchScreenState.Results)
    }

    private fun showListErrorLayout() {
        updateListScreenState(ListSearchScreenState.Error)
    }

    /**
     * Used when an empty result has no filter changes and no area id. It offers nearby areas
     * around the filter's related area, or shows the error layout when there is none.
     */
    private fun showSparseAreaLayout() {
        Logger.debug(TAG, "showSparseAreaLayout()")
        val currentFilter = _filter.value ?: return

        Logger.debug(TAG, "showSparseAreaLayout() - relatedArea: ${currentFilter.relatedArea?.name} (${currentFilter.relatedArea?.id})")
        
        val relatedArea = currentFilter.relatedArea
        if (relatedArea == null) {
            Logger.info(TAG, "showSparseAreaLayout() - relatedArea is null")
            showListErrorLayout()
            return
        }

        viewModelScope.launch {
            val result = listSearchUseCase.loadNearbyAreas(relatedArea, currentFilter)

            result.onSuccess { sparseAreaData ->
                _sparseAreaData.value = sparseAreaData
                _listUiState.update {
                    it.copy(
                        isLoading = false,
                        screenState = if (sparseAreaData.nearbyAreas.isEmpty()) {
                            ListSearchScreenState.Error
                        } else {
                            ListSearchScreenState.SparseArea
                        }
                    )
                }
            }.onFailure {
                showListErrorLayout()
            }
        }
    }

    /**
     * Used when an empty result came from an area search with no filter changes. It loads how many
     * listings a wider search would add.
     */
    private fun showWidenAreaLayout() {
        val currentFilter = _filter.value ?: return

        viewModelScope.launch {
            val result = listSearchUseCase.checkWidenArea(currentFilter)

            result.onSuccess { widenAreaResult ->
                _widenSearchNumExcluded.value = widenAreaResult.numExcluded.toString()
                _listUiState.update {
                    it.copy(
                        isLoading = false,
                        screenState = ListSearchScreenState.WidenArea
                    )
                }
            }.onFailure {
                showListErrorLayout()
            }
        }
    }

    /**
     * Works out how many listings the user's filters exclude. It searches with a reset copy, so
     * the user's own filter keeps its values.
     */
    private fun showTooRestrictiveFiltersLayout() {
        _filter.value?.let { currentFilter ->
            // Create a copy and reset filters to fetch the total without filters
            val filter = currentFilter.copy()
            filter.resetFilter()

            // This request goes straight to the API service with offset 0 and is tagged TAG,
            // unlike the use-case calls elsewhere. That tag lets onCleared cancel it.
            GaldaVoApplication.getInstance().apiService.listingSearchByCoordsWithOffset(
                filter,
                0,
                TAG,
                object : com.galdavo.mobile.api.web.ApiCallback<com.galdavo.mobile.api.web.search.SearchListingsRequestHandler.SearchListingsRequestHandlerResult> {
                    override fun handleSuccess(result: com.galdavo.mobile.api.web.search.SearchListingsRequestHandler.SearchListingsRequestHandlerResult) {
                        // A missing buildingsInfo gives a count of 0, shown as "0".
                        val totalWithoutFilters = result.buildingsInfo?.numBuildingsAvailable ?: 0
                        _tooRestrictiveNumExcluded.value = totalWithoutFilters.toString()
                        _listUiState.update {
                            it.copy(
                                isLoading = false,
                                screenState = ListSearchScreenState.TooRestrictiveFilters
                            )
                        }
                    }

                    override fun handleErrors(errors: Map<String, String>) {
                        showListErrorLayout()
                    }
                }
            )
        }
    }

    /**
     * Every call sets both loading flags; omitted arguments default to false, so showing a state
     * also clears any loading indicator.
     */
    private fun updateListScreenState(
        state: ListSearchScreenState,
        isLoading: Boolean = false,
        isLoadingMore: Boolean = false
    ) {
        _listUiState.update {
            it.copy(
                isLoading = isLoading,
                isLoadingMore = isLoadingMore,
                screenState = state
            )
        }
    }

    /**
     * Puts paging back to the first page and clears requestInFlight. This reopens loadNextBatch's
     * guard even while an earlier request is still running.
     */
    private fun resetListListings() {
        _listUiState.update {
            it.copy(
                listings = emptyList(),
                requestInFlight = false,
                fetchedAllItems = false,
                listSearchResultsOffset = 0
            )
        }
    }

    /**
     * Public hook for favorite changes made elsewhere. It updates the matching listing in the list
     * and bumps the revision so rows redraw, and it does not save anything.
     */
    fun updateFavoriteStatus(isFavorite: Boolean, listingAlias: String?) {
        if (listingAlias.isNullOrEmpty()) {
            Logger.info(TAG, "updateFavoriteStatus: listingAlias is null or empty")
            return
        }

        val currentState = _listUiState.value
        val updatedListings = userActionUseCase.updateFavoriteInList(
            currentState.listings,
            listingAlias,
            isFavorite
        )

        _listUiState.update {
            it.copy(
                listings = updatedListings,
                revision = currentState.revision + 1
            )
        }
    }

    /**
     * Requests the first page (offset 0). It is always called right after resetListListings, so
     * the existing listings passed in are empty.
     */
    private fun searchListListings() {
        _filter.value?.let { currentFilter ->
            _listUiState.update { it.copy(requestInFlight = true) }

            viewModelScope.launch {
                val result = listSearchUseCase.performListSearch(
                    filter = currentFilter,
                    offset = 0,
                    existingListings = _listUiState.value.listings
                )

                result.onSuccess { searchData ->
                    handleListSearchSuccess(searchData, currentFilter)
                }.onFailure {
                    handleListSearchError()
                }
            }
        }
    }

    /**
     * Appends the new page, updates counts and paging flags, then picks the results screen or an
     * empty-state screen. It is shared by the first page and later pages.
     */
    private fun handleListSearchSuccess(
        searchData: ListSearchData,
        currentFilter: MobileListingFilter
    ) {
        // requestInFlight is cleared first so a later loadNextBatch is not blocked. The append
        // below reads the state as it is now, not as it was when the request started.
        _listUiState.update { it.copy(requestInFlight = false) }

        // Update listings
        val updatedList = _listUiState.value.listings.toMutableList().apply {
            addAll(searchData.newListings)
        }

        _listUiState.update {
            it.copy(
                listings = updatedList,
                isLoadingMore = false,
                numResults = searchData.numResults,
                fetchedAllItems = !searchData.hasMore
            )
        }

        if (searchData.isEmpty) {
            handleEmptyListResults(currentFilter)
        } else {
            showListSearchResults()
        }

        // Fetch batch commute times if needed
        if (searchData.needsCommuteTime) {
            // Commute times are requested for every listing the use case returns in allListings,
            // not only this page's additions.
            fetchBatchCommuteTimes(searchData.allListings)
        }
    }

    /**
     * Chooses an empty-result screen in priority order. Any filter change in the filter leads to
     * too restrictive. Otherwise an area id leads to widen area, and with neither the sparse area
     * screen is shown.
     */
    private fun handleEmptyListResults(currentFilter: MobileListingFilter) {
        if (currentFilter.numberOfFilterChanges > 0) {
            showTooRestrictiveFiltersLayout()
        } else if (!StringTool.isEmpty(currentFilter.areaId)) {
            showWidenAreaLayout()
        } else {
            showSparseAreaLayout()
        }
    }

    /**
     * Always clears both request flags, so paging can retry.
     */
    private fun handleListSearchError() {
        _listUiState.update {
            it.copy(
                isLoadingMore = false,
                requestInFlight = false
            )
        }

        // With no listings, the error layout is shown. With earlier pages already shown, they stay
        // visible with an error message, so a failed next page does not clear the list.
        if (_listUiState.value.listings.isEmpty()) {
            showListErrorLayout()
        } else {
            _listUiState.update {
                it.copy(
                    error = "Unable to load more listings",
                    screenState = ListSearchScreenState.Results
                )
            }
        }
    }

    /**
     * Fills in commute times for many listings in one request.
     */
    private fun fetchBatchCommuteTimes(listings: List<ListingPreview>) {
        val filter = _filter.value ?: return

        viewModelScope.launch {
            val result = commuteUseCase.fetchBatchCommuteTimes(listings, filter)

            result.onSuccess { times ->
                // Each listing takes its time by its coordinates; the revision bump redraws the list with them
                for (listing in listings) times[LatLong(listing.lat ?: continue, listing.lon ?: continue)]?.let { listing.commuteTime = it }
                _listUiState.update {
                    it.copy(
                        listings = _listUiState.value.listings,
                        revision = it.revision + 1
                    )
                }
            }
        }
    }

    /**
     * Saves the current filter as a recent search in the background; nothing waits for it to
     * finish.
     */
    private fun updateRecentSearch() {
        Logger.debug(TAG, "updateRecentSearch")
        _filter.value?.let { filter ->
            viewModelScope.launch {
                userActionUseCase.updateRecentSearch(filter)
            }
        }
    }

    /**
     * Lightweight count of active filters.
     */
    private fun calculateActiveFilters(filter: MobileListingFilter): Int {
        return filterManagementUseCase.calculateActiveFilters(filter)
    }

    private fun calculateActiveFiltersFromRequestString(filter: MobileListingFilter): Int {
        return filterManagementUseCase.calculateActiveFiltersFromRequestString(filter)
    }

    /**
     * Loads the filter's area by id and writes its formatted name, secondary name and the area
     * itself back into that filter, then emits it on areaFetched.
     */
    fun fetchAreaById() {
        Logger.debug(TAG, "fetchAreaById()")
        _filter.value?.let { currentFilter ->
            currentFilter.areaId?.let { areaId ->
                viewModelScope.launch {
                    val result = areaManagementUseCase.fetchAreaById(areaId)

                    result.onSuccess { area ->
                        if (!StringTool.isEmpty(area.nameFormatted) && _filter.value === currentFilter) {
                            currentFilter.areaName = area.nameFormatted
                            currentFilter.areaSecondaryName = area.secondaryName
                            currentFilter.relatedArea = area
                            _filter.value = currentFilter
                            // Notify observers that the area was fetched
                            _areaFetched.emit(area)
                            Logger.debug(TAG, "Set relatedArea: ${area.name} (${area.id})")
                        }
                    }.onFailure {
                        Logger.debug(TAG, "fetchAreaById - failed")
                    }
                }
            }
        }
    }

    /**
     * With no area id, asks for the area that best matches the filter and uses it for the title
     * and related area. This is the area that showSparseAreaLayout later needs.
     */
    fun fetchAreaThatBestFitsSearch() {
        Logger.debug(TAG, "fetchAreaThatBestFitsSearch()")
        
        _filter.value?.let { currentFilter ->
            viewModelScope.launch {
                val result = areaManagementUseCase.fetchBestFitArea(currentFilter)

                result.onSuccess { area ->
                    if (!StringTool.isEmpty(area.nameFormatted) && _filter.value === currentFilter) {
                        val areaName = area.nameFormattedWithAreaText
                        val secondaryName = area.secondaryName
                        
                        Logger.debug(TAG, "fetchAreaThatBestFitsSearch - Setting title: '$areaName'")
                        currentFilter.areaName = areaName
                        currentFilter.areaSecondaryName = secondaryName
                        currentFilter.relatedArea = area
                        _filter.value = currentFilter
                        // Notify observers that the area was fetched
                        _areaFetched.emit(area)
                    }
                }.onFailure {
                    Logger.debug(TAG, "fetchAreaThatBestFitsSearch - failed")
                }
            }
        }
    }
}
