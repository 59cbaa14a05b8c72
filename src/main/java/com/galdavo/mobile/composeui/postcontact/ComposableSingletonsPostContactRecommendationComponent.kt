/*
 * Holds a single shared lazy-list item lambda that takes no index and emits only a spacer sized
 * with Modifier.r at 4.dp.
 */
package com.galdavo.mobile.composeui.postcontact

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val recommendationItemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.r(4.dp))
}
