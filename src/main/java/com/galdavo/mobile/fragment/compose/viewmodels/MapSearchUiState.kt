package com.galdavo.mobile.fragment.compose.viewmodels

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.area.AreaBoundary

/**
 * Main UI state for the Map Search screen.
 */
data class MapSearchUiState(
    // Core map state
    val cameraPositionState: CameraPositionState? = null,
    val markers: Map<String, MarkerData> = emptyMap(),
    val selectedMarker: MarkerData? = null,
    
    // Search results
    val numListings: Int = 0,
    val totalResults: Int = 0,
    val isLoadingListings: Boolean = false,
    
    // UI state
    val screenState: MapSearchScreenState = MapSearchScreenState.Loading,
    
    // Preview box
    val showPreviewBox: Boolean = false,
    val previewListing: ListingPreview? = null,
    val previewCommuteTime: String? = null,
    val isLoadingCommuteTime: Boolean = false,
    
    // Area boundary
    val areaBoundary: AreaBoundary? = null,
    val showAreaBoundary: Boolean = false,
    val hasFetchedAreaBoundary: Boolean = false,
    
    // Commute marker
    val commuteMarker: CommuteMarkerData? = null,
    
    // Map settings
    val isInSatelliteView: Boolean = false,
    val showRemoveBorderButton: Boolean = false,
    
    // Location
    val locationPermissionGranted: Boolean = false,
    val currentLocation: LatLng? = null,
    val isLoadingLocation: Boolean = false,
    val showLocationHint: Boolean = false,
    
    // Search overlays
    val sparseAreaNumExcluded: Int = 0,
    val tooRestrictiveNumExcluded: Int = 0,
    
    // Error state
    val errorMessage: String? = null
)
