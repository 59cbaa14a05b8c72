/*
 * Supplies a lazy-list item lambda that draws one property card skeleton per index, with a spacer
 * ahead of every card but the first.
 */
package com.galdavo.mobile.composeui.postcontact

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val loadingSkeletonItem: @Composable LazyItemScope.(Int) -> Unit = { index ->
    if (index > 0) {
        // Add spacing between items
        Spacer(modifier = Modifier.r(12.dp))
    }
    PropertyCardSkeleton()
}
