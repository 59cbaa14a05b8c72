/*
 * Models the two neighborhood screen states, with or without a chosen destination. Both states
 * carry the selected POI categories and their map marker positions, and both are empty by default.
 */
package com.galdavo.mobile.composeui.neighborhood

import com.google.android.gms.maps.model.LatLng

sealed class DestinationState {
    abstract val selectedPoiCategories: Set<PoiCategory>
    abstract val poiMarkers: Map<PoiCategory, List<LatLng>>

    data class NoDestination(
        override val selectedPoiCategories: Set<PoiCategory> = emptySet(),
        override val poiMarkers: Map<PoiCategory, List<LatLng>> = emptyMap(),
    ) : DestinationState()

    /**
     * encodedRoute may be null, while a set destination always has coordinates and an address
     * string.
     */
    data class DestinationSet(
        val modes: List<NeighborhoodModeUiModel>,
        val encodedRoute: String?,
        val destinationLat: Double,
        val destinationLng: Double,
        val destinationAddress: String,
        override val selectedPoiCategories: Set<PoiCategory> = emptySet(),
        override val poiMarkers: Map<PoiCategory, List<LatLng>> = emptyMap(),
    ) : DestinationState()
}
