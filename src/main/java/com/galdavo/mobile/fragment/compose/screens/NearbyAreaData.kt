package com.galdavo.mobile.fragment.compose.screens

import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.ListingPreview

/**
 * A nearby area offered when the searched area has few listings: its first listings, how many it
 * has in all, and whether more are there than shown.
 */
data class NearbyAreaData(
    val area: Area,
    val listings: List<ListingPreview>,
    val totalListings: Int,
    val hasMoreHiddenListings: Boolean,
)
