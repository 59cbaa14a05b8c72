package com.galdavo.mobile.fragment.compose.viewmodels

import com.google.android.gms.maps.model.LatLng

/**
 * Camera position for GoogleMap interop.
 */
data class CameraPosition(
    val target: LatLng,
    val zoom: Float,
    val bearing: Float = 0f,
    val tilt: Float = 0f,
)
