package com.galdavo.mobile.fragment.compose.viewmodels

import com.google.android.gms.maps.model.LatLng
import com.galdavo.mobile.api.data.ListingPreview

/**
 * Represents a marker on the map with all necessary information for rendering.
 */
data class MarkerData(
    val id: String,
    val position: LatLng,
    val listing: ListingPreview,
    val iconResourceId: Int,
    val isSelected: Boolean = false,
    val isViewed: Boolean = false,
    val isFavorite: Boolean = false
) {
    /**
     * Key for the marker, built from its id and position.
     */
    val key: String get() = "${id}_${position.latitude}_${position.longitude}"
}
