package com.galdavo.mobile.fragment.compose.domain.usecases

import com.galdavo.mobile.api.data.ListingPreview

/**
 * Data result from list search operation.
 *
 * @param newListings Newly fetched listings
 * @param allListings All listings loaded so far
 * @param numResults Total number of results
 * @param hasMore Whether more results are available
 * @param needsCommuteTime Whether commute time data is needed
 * @param isEmpty Whether the search returned no results
 */
data class ListSearchData(
        val newListings: List<ListingPreview>,
        val allListings: List<ListingPreview>,
        val numResults: Int,
        val hasMore: Boolean,
        val needsCommuteTime: Boolean,
        val isEmpty: Boolean
)
