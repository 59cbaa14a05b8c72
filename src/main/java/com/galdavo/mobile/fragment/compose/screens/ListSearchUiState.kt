/*
 * Holds one immutable snapshot of the list search screen: its listings, loading and paging flags,
 * result count, sort and error.
 */
package com.galdavo.mobile.fragment.compose.screens

import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.enums.Sort

/**
 * The defaults describe a fresh search: nothing loaded, the Loading state, offset zero and the
 * recommended sort.
 */
data class ListSearchUiState(
    val listings: List<ListingPreview> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val screenState: ListSearchScreenState = ListSearchScreenState.Loading,
    val numResults: Int = 0,
    val selectedSort: Sort? = Sort.RECOMMENDED,
    val requestInFlight: Boolean = false,
    val fetchedAllItems: Boolean = false,
    val listSearchResultsOffset: Int = 0,
    val revision: Long = 0L
)
