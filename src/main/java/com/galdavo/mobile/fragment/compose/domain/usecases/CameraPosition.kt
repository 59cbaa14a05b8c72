/*
 * Immutable map camera state: a target point and zoom, with bearing and tilt defaulting to zero.
 */
package com.galdavo.mobile.fragment.compose.domain.usecases

import com.google.android.gms.maps.model.LatLng

data class CameraPosition (
    val target: LatLng,
    val zoom: Float,
    val bearing: Float = 0f,
    val tilt: Float = 0f
)
