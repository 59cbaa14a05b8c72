/*
 * Shows the items in a lazy column inside a pull-to-refresh box and passes each item and its index
 * to the content lambda. A pulled flag records whether a refresh began with the user's gesture.
 * The effect started when isRefreshing becomes true uses that flag, so onRefresh runs once per
 * refresh whether the refresh came from a pull or from the caller.
 */
package com.galvedex.satellite.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun <T> PullToRefreshLazyColumn(
    items: List<T>,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    content: @Composable (index: Int, item: T) -> Unit,
) {
    // Kept across recompositions by remember. The gesture callback sets it and the effect clears
    // it.
    val pulled = remember { mutableStateOf(false) }
    PullToRefreshBox(
        modifier = modifier,
        isRefreshing = isRefreshing,
        onRefresh = {
            pulled.value = true
            onRefresh()
        },
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(0.dp),        content = {
                itemsIndexed(items) { index, item ->
                    content(index, item)
                }
            }
        )
        // Trigger refresh explicitly when isRefreshing is true
        if (isRefreshing) {
            // Runs once each time isRefreshing turns true; calls onRefresh only when the caller set it
            // without a pull, and does not repeat while it stays true.
            LaunchedEffect(true) {
                // For example, a pull sets pulled to true and calls onRefresh. When isRefreshing
                // then turns true, this clears the flag instead of calling onRefresh a second
                // time.
                if (pulled.value) pulled.value = false else onRefresh.invoke()
            }
        }
    }
}
