/*
 * Bundles a list of listing previews with the numTotal and numUnits counts.
 */
package com.galdavo.mobile.fragment.compose.domain.usecases

import com.galdavo.mobile.api.data.ListingPreview

data class MapSearchResult(
    val listings: List<ListingPreview>,
    val numTotal: Int,
    val numUnits: Int
)
