package com.galdavo.mobile.fragment.compose.domain.usecases

import com.google.android.gms.maps.model.LatLng
import com.galdavo.mobile.api.GaldaVoApiService
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler
import com.galdavo.mobile.enums.ListingMapIconGroup
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.compose.viewmodels.MapBounds
import com.galdavo.mobile.fragment.compose.viewmodels.MarkerData
import com.galdavo.mobile.util.StringTool
import logging.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Use case for the map search screen.
 *
 * Wraps the callback-based [GaldaVoApiService.listingMapSearch] API in suspending functions
 * and builds the marker data shown on the map.
 */
class MapSearchUseCase(private val api: GaldaVoApiService) {

    private val TAG = MapSearchUseCase::class.java.simpleName

    /**
     * Fetches one page of listings matching [filter]. Suspends until the API callback fires.
     * API errors are returned as a failed [Result].
     */
    suspend fun fetchMapListings(filter: MobileListingFilter): Result<MapSearchResult> {
        // Each callback path resumes exactly once. A second resume on the same continuation would
        // throw.
        return suspendCancellableCoroutine { continuation ->
            api.listingMapSearch(filter, TAG, object : ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult> {
                override fun handleErrors(errors: Map<String, String>) {
                    Logger.error(TAG, "fetchMapListings error: $errors")
                    continuation.resume(Result.failure(Exception("API error: $errors")))
                }

                override fun handleSuccess(result: SearchListingsRequestHandler.SearchListingsRequestHandlerResult) {
                    // A null listings list becomes empty, and missing buildingsInfo gives counts
                    // of 0. numBuildingsAny comes from numTotal, while numBuildingsAvailable comes
                    // from numUnits.
                    val listings = result.listings ?: emptyList()
                    val info = result.buildingsInfo
                    val mapResult = MapSearchResult(
                        listings = listings,
                        numTotal = info?.numTotal ?: 0,
                        numUnits = info?.numUnits ?: 0
                    )
                    continuation.resume(Result.success(mapResult))
                }
            })
        }
    }

    /**
     * Returns the markers whose position lies within [bounds] widened by [bufferPercent].
     */
    fun filterMarkersInBounds(
            markers: Map<String, MarkerData>,
            bounds: MapBounds,
            bufferPercent: Double = 0.15
    ): Map<String, MarkerData> {
        // This returns a new map and leaves markers unchanged. An empty input gives an empty map.
        return markers.filterValues { marker ->
            bounds.containsWithBuffer(marker.position, bufferPercent)
        }
    }

    /**
     * Updates the visible marker set after a search completes.
     *
     * - On `filterChanged = true`: starts from an empty marker map.
     * - On `filterChanged = false`: keeps the current markers, dropping those outside [bounds].
     *
     * Then adds a marker, keyed by "lat_lon", for every listing that has coordinates and is not hidden.
     */
    fun updateMapMarkers(
            currentMarkers: Map<String, MarkerData>,
            listings: List<ListingPreview>,
            bounds: MapBounds?,
            filterChanged: Boolean
    ): Map<String, MarkerData> {
        val existing = if (filterChanged) {
            // A changed filter discards every current marker, whatever the bounds.
            mutableMapOf<String, MarkerData>()
        } else {
            val keep = currentMarkers.toMutableMap()
            // With null bounds, all current markers are kept.
            if (bounds != null) {
                keep.entries.removeIf { (_, m) -> !bounds.containsWithBuffer(m.position) }
            }
            keep
        }
        for (listing in listings) {
            // Listings without coordinates are skipped here without logging. Only direct calls to
            // createMarkerData log them.
            val lat = listing.lat ?: continue
            val lon = listing.lon ?: continue
            // Hidden listings get no marker.
            if (listing.isHidden) continue
            val markerData = createMarkerData(listing) ?: continue
            // Listings at identical coordinates share a key, so the later one in the list
            // overwrites the earlier one. A kept marker with the same key is also replaced. For
            // example, lat 47.6 and lon -122.3 give "47.6_-122.3".
            existing["${lat}_${lon}"] = markerData
        }
        return existing
    }

    /**
     * Creates marker data for [listing], or returns null when the listing has no coordinates.
     * Icon resource ids come from [ListingMapIconGroup].
     */
    fun createMarkerData(listing: ListingPreview): MarkerData? {
        val lat = listing.lat ?: run {
            Logger.info(TAG, "Skipping marker for ${listing.alias} — null coordinates")
            return null
        }
        val lon = listing.lon ?: run {
            Logger.info(TAG, "Skipping marker for ${listing.alias} — null coordinates")
            return null
        }

        val mapIconGroup = ListingMapIconGroup.fromListingPreview(listing)
        // Favorite and viewed icons take precedence over the type-specific icon.
        val icon = when {
            listing.isFavorite -> mapIconGroup.favoriteResourceId
            listing.isViewed -> mapIconGroup.viewedResourceId
            else -> mapIconGroup.getResourceIdForListingType(listing.listingType)
        }

        return MarkerData(
            id = listing.alias ?: "",
            position = LatLng(lat, lon),
            listing = listing,
            iconResourceId = icon,
            isViewed = listing.isViewed,
            isFavorite = listing.isFavorite
        )
    }

    /**
     * Computes a "selected" variant of the given marker.
     */
    fun getSelectedMarker(marker: MarkerData): MarkerData {
        val mapIconGroup = ListingMapIconGroup.fromListingPreview(marker.listing)
        // isViewed is set here, so after unselecting, the viewed icon applies unless the marker is
        // a favorite.
        return marker.copy(
            iconResourceId = mapIconGroup.selectedResourceId,
            isSelected = true,
            isViewed = true
        )
    }

    /**
     * Computes an "unselected" variant of the given marker.
     * Favorite and viewed icons take precedence over the type-specific icon.
     */
    fun getUnselectedMarker(marker: MarkerData): MarkerData {
        val mapIconGroup = ListingMapIconGroup.fromListingPreview(marker.listing)
        // This uses the same precedence as createMarkerData, and the two must stay in step.
        val icon = when {
            marker.isFavorite -> mapIconGroup.favoriteResourceId
            marker.isViewed -> mapIconGroup.viewedResourceId
            else -> mapIconGroup.getResourceIdForListingType(marker.listing.listingType)
        }
        return marker.copy(
            iconResourceId = icon,
            isSelected = false
        )
    }

    /**
     * Updates the icon resource on an existing marker.
     */
    fun updateMarkerIcon(marker: MarkerData, state: MarkerState): MarkerData {
        val mapIconGroup = ListingMapIconGroup.fromListingPreview(marker.listing)
        val newIcon = when (state) {
            MarkerState.SELECTED -> mapIconGroup.selectedResourceId
            MarkerState.FAVORITE -> mapIconGroup.favoriteResourceId
            MarkerState.VIEWED -> mapIconGroup.viewedResourceId
            MarkerState.DEFAULT -> mapIconGroup.getResourceIdForListingType(marker.listing.listingType)
        }

        // isViewed and isFavorite, once true, are never cleared here.
        return marker.copy(
            iconResourceId = newIcon,
            isSelected = state == MarkerState.SELECTED,
            isViewed = state == MarkerState.VIEWED || marker.isViewed,
            isFavorite = state == MarkerState.FAVORITE || marker.isFavorite
        )
    }

    /**
     * Re-runs the search with a copy of [filter] that is reset and stripped of its area values,
     * and reports whether that broader search finds any units or [filter] has an area id.
     *
     * Only the copy is changed, so [filter] itself stays as it was.
     * API errors are reported as "not too restrictive".
     */
    suspend fun checkTooRestrictiveFilters(filter: MobileListingFilter): Result<TooRestrictiveResult> {
        return suspendCancellableCoroutine { continuation ->
            val cleanFilter = filter.copy().apply {
                resetFilter()
                removeAreaValuesFromFilter()
            }
            Logger.debug(TAG, "checkTooRestrictiveFilters - fetching with clean filter")

            api.listingMapSearch(cleanFilter, TAG, object : ApiCallback<com.galdavo.mobile.api.web.search.SearchListingsRequestHandler.SearchListingsRequestHandlerResult> {
                override fun handleErrors(errors: Map<String, String>) {
                    Logger.info(TAG, "checkTooRestrictiveFilters - handleErrors: $errors")
                    // Errors become a successful "not too restrictive" result, so this function
                    // never returns a failed Result.
                    continuation.resume(Result.success(TooRestrictiveResult(isTooRestrictive = false, numExcluded = 0)))
                }

                override fun handleSuccess(result: com.galdavo.mobile.api.web.search.SearchListingsRequestHandler.SearchListingsRequestHandlerResult) {
                    val info = result.buildingsInfo
                    if (info == null) {
                        // A response without buildingsInfo is treated the same as an error.
                        continuation.resume(Result.success(TooRestrictiveResult(isTooRestrictive = false, numExcluded = 0)))
                        return
                    }
                    val excluded = info.numUnits ?: 0
                    // This reads the caller's filter, not cleanFilter, because the copy has had
                    // its area values removed.
                    val hasAreaId = !StringTool.isEmpty(filter.areaId)
                    Logger.debug(TAG, "checkTooRestrictiveFilters - numAvailable: $excluded, hasAreaId: $hasAreaId")
                    // The result is true when the stripped search finds units or the original
                    // filter has an area id. For example, numUnits 0 with no area id gives false,
                    // and numUnits 5 gives true with numExcluded 5.
                    val isEffectivelyEmpty = excluded > 0 || hasAreaId
                    continuation.resume(Result.success(TooRestrictiveResult(isTooRestrictive = isEffectivelyEmpty, numExcluded = excluded)))
                }
            })
        }
    }

    /**
     * Calculates the initial camera position from the filter's geo bounds.
     */
    fun calculateInitialCameraPosition(filter: MobileListingFilter): CameraPosition? {
        // The function returns null if any of the four bounds is missing.
        val minLat = filter.minLat ?: return null
        val maxLat = filter.maxLat ?: return null
        val minLon = filter.minLon ?: return null
        val maxLon = filter.maxLon ?: return null

        // The center is the midpoint of each range. For example, minLat 40 and maxLat 42 give 41.
        val centerLat = (minLat + maxLat) / 2
        val centerLon = (minLon + maxLon) / 2

        // Zoom is fixed at 12 whatever the span of the bounds.
        return CameraPosition(LatLng(centerLat, centerLon), 12f)
    }
}
