package com.galdavo.mobile.fragment.compose.viewmodels

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Immutable map bounds for bounds comparison.
 */
data class MapBounds(
    val northEast: LatLng,
    val southWest: LatLng,
) {
    /**
     * Convert to LatLngBounds.
     */
    fun toLatLngBounds(): LatLngBounds = LatLngBounds(southWest, northEast)

    /**
     * Whether a given LatLng is contained within these bounds.
     */
    fun contains(position: LatLng): Boolean =
        position.latitude <= northEast.latitude &&
            position.latitude >= southWest.latitude &&
            position.longitude <= northEast.longitude &&
            position.longitude >= southWest.longitude

    /**
     * Whether a given LatLng is contained within a buffered region of these bounds
     */
    fun containsWithBuffer(position: LatLng, bufferPercent: Double = 0.15): Boolean {
        val latSpan = northEast.latitude - southWest.latitude
        val lngSpan = northEast.longitude - southWest.longitude
        // Margin scales with each span. A 0.2° latitude span with the default 0.15 adds 0.03°
        // above and below, so each axis grows by 30% overall.
        val latBuffer = latSpan * bufferPercent
        val lngBuffer = lngSpan * bufferPercent

        val bufferedNorthEast = LatLng(
            northEast.latitude + latBuffer,
            northEast.longitude + lngBuffer,
        )
        val bufferedSouthWest = LatLng(
            southWest.latitude - latBuffer,
            southWest.longitude - lngBuffer,
        )

        // Edges are inclusive, as in contains, so bufferPercent 0 gives the same result as
        // contains.
        return position.latitude <= bufferedNorthEast.latitude &&
            position.latitude >= bufferedSouthWest.latitude &&
            position.longitude <= bufferedNorthEast.longitude &&
            position.longitude >= bufferedSouthWest.longitude
    }
}
