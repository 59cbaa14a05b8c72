/*
 * Draws the painter resource named by the state, choosing its tint from the state's enabled flag.
 */
package com.galvedex.android.constellation.lib.compose.m3.button.icon

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

@Composable
internal fun IconButtonContent(
    state: IconButtonState,
    contentColor: Color,
    disabledContentColor: Color,
    modifier: Modifier = Modifier
) {
    // An explicit tint overrides the content color an enclosing IconButton supplies, so callers
    // must pass matching colors.
    Icon(
        painter = painterResource(state.icon),
        contentDescription = state.contentDescription,
        modifier = modifier,
        tint = if (state.isEnabled) contentColor else disabledContentColor
    )
}
