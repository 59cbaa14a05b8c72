/*
 * A no-argument click handler that passes the area of the given nearby area to onAreaClick.
 */
package com.galdavo.mobile.fragment.compose.screens

import com.galdavo.mobile.api.data.Area

class SparseAreaClick(
    private val onAreaClick: (Area) -> Unit,
    private val nearbyArea: NearbyAreaData
) : () -> Unit {

    override fun invoke() {
        onAreaClick(nearbyArea.area)
    }
}
