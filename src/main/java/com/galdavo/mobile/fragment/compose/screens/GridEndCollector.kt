package com.galdavo.mobile.fragment.compose.screens

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for pagination in grid mode
 */
class GridEndCollector(private val onScrolledToEnd: () -> Unit) :
    FlowCollector<Triple<Int, Int, Boolean>> {
    /**
     * The fields are the same as in list mode, but the grid needs a larger threshold.
     */
    override suspend fun emit(value: Triple<Int, Int, Boolean>) {
        val (firstVisibleItem, totalItems, isScrolling) = value
        // In grid mode, use a larger threshold
        val isAtBottom = firstVisibleItem >= totalItems - 9
        // A list with 0 items never triggers, even though index 0 is past the -9 threshold.
        if (isAtBottom && !isScrolling && totalItems > 0) {
            onScrolledToEnd()
        }
    }
}
