/*
 * Holds a nullable current area and its nearby areas, empty by default.
 */
package com.galdavo.mobile.fragment.compose.screens

import com.galdavo.mobile.api.data.Area

data class SparseAreaData(
    val currentArea: Area?,
    val nearbyAreas: List<NearbyAreaData> = emptyList(),
)
