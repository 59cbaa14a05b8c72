package com.galdavo.mobile.fragment.compose.domain.usecases

/**
 * Represents the visual state of a map marker.
 */
enum class MarkerState {
    /**
     * updateMarkerIcon maps each state to an icon from ListingMapIconGroup.
     */
    DEFAULT,
    VIEWED,
    FAVORITE,
    SELECTED
}
