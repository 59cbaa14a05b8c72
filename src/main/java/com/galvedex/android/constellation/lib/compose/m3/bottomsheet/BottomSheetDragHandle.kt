/*
 * Draws a bottom sheet drag handle: a full-width box with an accessibility description centers a
 * small bar. The bar's width, height, shape and color all come from ConstellationTheme, so only
 * the box's vertical padding and description can be changed by callers.
 */
package com.galvedex.android.constellation.lib.compose.m3.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.R
import app.theme4.debugHighlight

@Composable
fun bottomSheetDragHandle(
    modifier: Modifier = Modifier,
    contentDescription: String = stringResource(R.string.constellation_drag_handle_content_description),
    clickableVerticalPadding: Dp = ConstellationTheme.sizes.bottomSheet.handlePaddingVert,
) {
    // Padding comes after fillMaxWidth, so the box grows only in height, by twice
    // clickableVerticalPadding; with 10dp padding and a 4dp bar, the box is 24dp tall.
    Box(
        modifier
            .debugHighlight()
            .semantics { this.contentDescription = contentDescription }
            .fillMaxWidth()
            .padding(vertical = clickableVerticalPadding),
        contentAlignment = Alignment.Center,
    ) {
        horizontalBar()
    }
}

@Composable
private fun horizontalBar() {
    // The Surface has empty content and only paints the themed shape and color at the fixed size.
    Surface(
        modifier =
            Modifier
                .width(ConstellationTheme.sizes.bottomSheet.handleWidth)
                .height(ConstellationTheme.sizes.bottomSheet.handleHeight),
        shape = ConstellationTheme.sizes.bottomSheet.handleShape,
        color = ConstellationTheme.colors.bottomSheet.handle,
    ) {}
}
