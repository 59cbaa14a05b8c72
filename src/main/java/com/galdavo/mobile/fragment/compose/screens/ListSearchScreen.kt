/*
 * Draws the list mode of the search from the view model's listUiState and picks its body by
 * screenState. Card actions go partly straight to the view model and partly out through the
 * callbacks the host passes in. Paging reads the lazy list's scroll position through snapshotFlow
 * and hands each (first visible index, item count, scrolling) triple to NextPageCollector, built
 * with the view model and context. The sort dialog is local state: picking a sort closes it and
 * then tells the view model. Message is the shared text-and-button body for the empty and error
 * states.
 */
package com.galdavo.mobile.fragment.compose.screens

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galdavo.mobile.R
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.enums.Sort
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.compose.components.ListingCard
import com.galdavo.mobile.fragment.compose.components.LoadingListingCard
import com.galdavo.mobile.fragment.compose.viewmodels.SearchModeViewModel
import resources.ResourceIds

/**
 * The list mode of the search: the result count, sort and map buttons, then the listing cards
 * paged 30 at a time, or the message of a search that found nothing.
 */
@Composable
fun ListSearchScreen(
    filter: MobileListingFilter?,
    onSwitchToMap: () -> Unit,
    onNavigateToAlerts: (MobileListingFilter) -> Unit,
    onListingClick: (ListingPreview, Int) -> Unit,
    onListingFavorite: (ListingPreview, Boolean) -> Unit,
    onListingHover: (ListingPreview) -> Unit,
    onListingDismiss: (ListingPreview) -> Unit,
    onClearFilters: () -> Unit,
    onRefresh: () -> Unit,
    model: SearchModeViewModel,
) {
    val context = LocalContext.current
    // Every branch below reads this one snapshot, and a new emission from listUiState redraws the
    // screen.
    val uiState by model.listUiState.collectAsState()
    // Only the Results column uses this state, so the loading placeholders scroll on their own.
    // The paging effect is keyed on this object, so it starts once and runs while the screen stays
    // composed.
    val listState = rememberLazyListState()
    var showSortDialog by remember { mutableStateOf(false) }

    // Paging: near the end of the list, while not scrolling, the next batch is loaded.
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the triple changes, so a list that sits still sends nothing
        // new to the collector.
        snapshotFlow {
            Triple(listState.firstVisibleItemIndex, listState.layoutInfo.totalItemsCount, listState.isScrollInProgress)
        }.collect(NextPageCollector(model, context))
    }
    // A new search starts at its first result; a page loaded at the end keeps the list where it is.
    LaunchedEffect(uiState.screenState) {
        if (uiState.screenState == ListSearchScreenState.Loading) listState.requestScrollToItem(0)
    }

    Column(Modifier.fillMaxSize()) {
        FlowRow(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            itemVerticalAlignment = Alignment.CenterVertically,
        ) {
            // The count takes the row's spare width and pushes the buttons to the end. FlowRow
            // wraps the buttons to a new line when they do not fit.
            Text(stringResource(R.string.listing_count, uiState.numResults), Modifier.weight(1f))
            // A null selectedSort is labelled as RECOMMENDED, the same default the dialog marks as
            // chosen.
            TextButton(onClick = { showSortDialog = true }) { Text(uiState.selectedSort?.label ?: Sort.RECOMMENDED.label) }
            // The save-search button is shown only when a filter exists, since onNavigateToAlerts
            // needs a non-null one.
            filter?.let { current ->
                TextButton(onClick = { onNavigateToAlerts(current) }) { Text(stringResource(R.string.save_search)) }
            }
            TextButton(onClick = onSwitchToMap) { Text(stringResource(ResourceIds.listSearchButtonLabel)) }
        }

        Box(Modifier.fillMaxSize()) {
            when (uiState.screenState) {
                ListSearchScreenState.Loading -> LazyColumn {
                    items(3) { LoadingListingCard(Modifier.padding(horizontal = 15.dp)) }
                }

                ListSearchScreenState.Results -> LazyColumn(state = listState) {
                    // Cards are keyed by alias, so a listing keeps its place and card state across
                    // updates; a listing with no alias is keyed by its hash code. On a card, an
                    // image tap calls onListingHover before onListingClick, and a favorite tap
                    // goes to the view model before the callback. A call tap does nothing unless
                    // the context is an Activity.
                    items(uiState.listings, key = { it.alias ?: it.hashCode().toString() }) { listing ->
                        ListingCard(
                            preview = listing,
                            modifier = Modifier.padding(horizontal = 15.dp),
                            onImageClick = { clicked, index ->
                                onListingHover(clicked)
                                onListingClick(clicked, index)
                            },
                            onFavoriteClick = { clicked, isFavorite ->
                                model.toggleListFavorite(context, clicked, isFavorite)
                                onListingFavorite(clicked, isFavorite)
                            },
                            onHideClick = { clicked, isHidden -> model.onHiddenClick(context, clicked, isHidden) },
                            onCheckAvailability = { model.openContactScreen(context, it) },
                            onCallClick = { clicked -> (context as? Activity)?.let { model.openPhoneDialer(it, clicked) } },
                            onDismiss = { onListingDismiss(listing) },
                            beds = filter?.minBedsString,
                        )
                    }
                    // While the next page loads, a placeholder card sits after the last result.
                    if (uiState.isLoadingMore) {
                        item { LoadingListingCard(Modifier.padding(horizontal = 15.dp)) }
                    }
                }

                // Each empty state pairs a message with one action: clearing the filters, widening
                // the area through the view model, or refreshing. SparseArea shows a map overlay
                // card pinned to the top instead.
                ListSearchScreenState.TooRestrictiveFilters -> Message(stringResource(R.string.filter_no_results), stringResource(R.string.clear_filters), onClearFilters)
                ListSearchScreenState.SparseArea -> SparseAreaOverlay(Modifier.align(Alignment.TopCenter).padding(16.dp))
                ListSearchScreenState.WidenArea -> Message(stringResource(R.string.NO_RESULTS_TEXT), stringResource(R.string.widen_search)) { model.widenSearchArea() }
                // This uses the state's own error text when there is one, else the generic
                // no-results text.
                ListSearchScreenState.Error -> Message(uiState.error ?: stringResource(R.string.NO_RESULTS_TEXT), stringResource(R.string.reset), onRefresh)
            }
        }
    }

    if (showSortDialog) {
        AlertDialog(
            onDismissRequest = { showSortDialog = false },
            title = { Text(stringResource(ResourceIds.listSearchHeader)) },
            text = {
                LazyColumn {
                    // SortDialogItemContent returns an item builder, which is called here with
                    // this item scope and the row index.
                    items(Sort.SEARCH_SORT_VALUES.size) { index ->
                        SortDialogItemContent(Sort.SEARCH_SORT_VALUES, { sort ->
                            showSortDialog = false
                            // The dialog closes first. The view model then hears of the sort
                            // change and gets the new sort, in that order.
                            model.onSortOrderUpdated(context)
                            model.updateSort(sort)
                        }, uiState.selectedSort ?: Sort.RECOMMENDED)(this, index)
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { showSortDialog = false }) { Text("Cancel") } },
        )
    }
}

/**
 * Centres the text above a single text button that runs onAction.
 */
@Composable
private fun Message(text: String, action: String, onAction: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text)
        TextButton(onClick = onAction) { Text(action) }
    }
}
