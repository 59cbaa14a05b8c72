/*
 * Picks the map or list search screen from the view model's current mode and hands each the shared
 * filter and the caller's listing callbacks. Mode and filter are read as Compose state, so calling
 * switchToMap or switchToList on the view model recomposes this into the other branch. Only the
 * list screen gets the favorite, hover, refresh, alert and clear-filter callbacks; the map screen
 * reads its preview listing from the view model.
 */
package com.galdavo.mobile.fragment.compose.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.compose.viewmodels.SearchMode
import com.galdavo.mobile.fragment.compose.viewmodels.SearchModeViewModel

/**
 * Callbacks with no-op defaults may be omitted by callers, while onListingClick,
 * onNavigateToAlerts and onClearFilters must be supplied.
 */
@Composable
fun SearchModeScreen(
    viewModel: SearchModeViewModel,
    onNavigateToAlerts: (MobileListingFilter) -> Unit,
    onListingClick: (ListingPreview, Int) -> Unit,
    onListingFavorite: (ListingPreview, Boolean) -> Unit = { _, _ -> },
    onListingHover: (ListingPreview) -> Unit = {},
    onListingDismiss: (ListingPreview) -> Unit = {},
    onClearFilters: () -> Unit,
    onRefresh: () -> Unit = {},
) {
    val mode by viewModel.currentMode.collectAsState()
    val filter by viewModel.filter.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        when (mode) {
            // onBackClick reads the preview from mapUiState.value at the moment of the tap, not
            // from collected state, and does nothing when no preview is set.
            SearchMode.MAP -> {
                // Map clicks always report position 0; the map's floating button switches to the
                // list.
                MapSearchScreen(
                    filter = filter,
                    viewModel = viewModel,
                    onListingClick = { onListingClick(it, 0) },
                    onMapClick = { viewModel.switchToList() },
                    // A logged-out tap on the preview's heart or hide button signs in as a card's does.
                    onBackClick = { viewModel.mapUiState.value.previewListing?.let(onListingDismiss) },
                )
            }

            // Every caller callback passes through unchanged here, and the view model itself goes
            // in as model.
            SearchMode.LIST -> {
                ListSearchScreen(
                    filter = filter,
                    onSwitchToMap = { viewModel.switchToMap() },
                    onNavigateToAlerts = onNavigateToAlerts,
                    onListingClick = onListingClick,
                    onListingFavorite = onListingFavorite,
                    onListingHover = onListingHover,
                    onListingDismiss = onListingDismiss,
                    onClearFilters = onClearFilters,
                    onRefresh = onRefresh,
                    model = viewModel,
                )
            }
        }
    }
}
