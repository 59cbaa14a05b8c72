/*
 * Renders one nearby-area card for each lazy list index from a fixed list of nearby areas, and
 * forwards the area, listing and login callbacks to NearbyAreaCard.
 */
package com.galdavo.mobile.fragment.compose.screens

import android.view.View

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.ListingPreview

class SparseAreaItemContent(
    private val items: List<NearbyAreaData>,
    private val onAreaClick: (Area) -> Unit,
    private val onListingClick: (ListingPreview, View) -> Unit,
    private val onShowLoginScreen: () -> Unit
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // An index outside items throws.
        val nearbyArea = items[index]

        // A tap on the card reports that card's area, while listing taps and login requests go
        // straight to the caller's callbacks.
        NearbyAreaCard(
            nearbyArea = nearbyArea,
            onClick = { onAreaClick(nearbyArea.area) },
            onListingClick = onListingClick,
            onShowLoginScreen = onShowLoginScreen
        )
    }
}
