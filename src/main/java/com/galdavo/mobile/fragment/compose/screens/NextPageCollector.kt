/*
 * Turns scroll snapshots (first visible index, item count, scrolling flag) into a request for the
 * next page once scrolling stops near the end.
 */
package com.galdavo.mobile.fragment.compose.screens

import android.content.Context

import com.galdavo.mobile.fragment.compose.viewmodels.SearchModeViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for pagination in list mode
 */
class NextPageCollector(
    private val viewModel: SearchModeViewModel,
    private val context: Context
) : FlowCollector<Triple<Int, Int, Boolean>> {
    override suspend fun emit(value: Triple<Int, Int, Boolean>) {
        val (firstVisibleItem, totalItems, isScrolling) = value
        // With 20 items, a first visible index of 17 or more counts as the bottom.
        val isAtBottom = firstVisibleItem >= totalItems - 3

        // Without the count check, an empty list has a threshold of -3, so every snapshot would
        // trigger loading.
        if (isAtBottom && !isScrolling && totalItems > 0) {
            viewModel.onScrolledToNextPage(context)
            viewModel.loadNextBatch()
        }
    }
}
