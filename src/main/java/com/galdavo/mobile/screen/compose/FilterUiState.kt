/*
 * Holds what a filter screen shows: the current listing filter, a listing count, typed price
 * bounds, extra filter inputs, and loading and error values kept separately for the main load and
 * for a price histogram.
 */
package com.galdavo.mobile.screen.compose

import com.galdavo.mobile.api.data.price_histogram.PriceHistogramResponse
import com.galdavo.mobile.filter.MobileListingFilter

/**
 * Price bounds stay as raw strings, not numbers. Keyword defaults to an empty string while the
 * other optional text fields default to null.
 */
data class FilterUiState(
    val mobileListingFilter: MobileListingFilter,
    val totalListings: Int = 0,
    var lowPriceStr: String = "",
    var highPriceStr: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    var commuteDestination: String? = null,
    var squareFeetInfo: String? = null,
    var useExactNoOfBeds: String? = null,
    var keyword: String? = "",
    var showAddressErrorMessage: Boolean = false,
    val priceHistogramData: PriceHistogramResponse? = null,
    val isHistogramLoading: Boolean = false,
    val histogramError: String? = null
)
