package com.galdavo.mobile.fragment.compose.viewmodels

import com.google.android.gms.maps.model.LatLng
import com.galdavo.mobile.enums.CommuteModeType

/**
 * Commute marker data for rendering commute poi on the map
 */
data class CommuteMarkerData(
    val position: LatLng,
    val address: String,
    val commuteMode: CommuteModeType? = null,
)
