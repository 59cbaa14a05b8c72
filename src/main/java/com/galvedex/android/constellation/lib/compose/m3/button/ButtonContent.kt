/*
 * Lays out a button's inner content: an optional icon before or after an optional label in a Row,
 * all inside a Box with a minimum height. When loading, a circular progress indicator is drawn in
 * the same Box on top of the Row. The icon's side is chosen by `state.iconLocation`, and a gap
 * goes between icon and label only when both are present. While loading, the icon and label switch
 * to the theme's disabled button text color, but the indicator keeps the `contentColor` that was
 * passed in. The indicator's position is adjusted by a private modifier that offsets it according
 * to `contentPadding`.
 */
package com.galvedex.android.constellation.lib.compose.m3.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme4.ConstellationTheme

/**
 * Everything shown comes from `state`; for example, a non-null icon with `iconLocation` TRAILING
 * and label "Save" renders the label, then the gap, then the icon.
 */
@Composable
internal fun ButtonContent(
    state: BareButtonConfig,
    contentColor: Color,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = ButtonTextDefaults.mediumProminent(),
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    contentPadding: PaddingValues = i_2.d(),
    iconToLabelGap: Dp = ConstellationTheme.spacing.button.content.iconToLabelGap,
    iconSize: Dp = ConstellationTheme.spacing.button.content.iconSize,
) {
    // The Box stacks the Row and the indicator in one area; `heightIn` keeps at least
    // `MinContentHeight` even when `state` has neither icon nor label.
    Box(
        modifier = modifier.heightIn(min = MinContentHeight),
        contentAlignment = Alignment.d(),
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.e(),
            verticalAlignment = Alignment.h(),
        ) {
            // Leading icon
            val leadingIcon = state.icon
            // Both icon blocks read the same `state.icon` but test different `iconLocation`
            // values, so at most one of them draws for a given state.
            if (leadingIcon != null && state.iconLocation == ButtonIconLocation.LEADING) {
                // This local shadows the `contentColor` parameter only inside this block; the
                // progress indicator further down still uses the parameter.
                val contentColor = if (state.isLoading) ConstellationTheme.colors.button.ButtonTextDisabled else contentColor
                Icon(
                    painter = painterResource(leadingIcon),
                    contentDescription = state.contentDescription,
                    modifier = Modifier
                        .size(iconSize)
                        .testTag("button content leading icon test tag"),
                    tint = contentColor,
                )
                // The gap is added only when a label follows, so an icon-only button has no empty
                // space after the icon.
                if (state.label != null) {
                    Spacer(
                        modifier = Modifier
                            .size(iconToLabelGap)
                            .testTag("button content leading spacer test tag"),
                    )
                }
            }

            // Text
            val label = state.label

            // With a null label the Row holds at most the icon, and neither icon block adds a
            // spacer.
            if (label != null) {
                val contentColor = if (state.isLoading) ConstellationTheme.colors.button.ButtonTextDisabled else contentColor
                Text(
                    text = label,
                    color = contentColor,
                    overflow = overflow,
                    maxLines = maxLines,
                    style = textStyle,
                )
            }

            // Trailing icon
            val trailingIcon = state.icon
            // Here the spacer comes before the icon, mirroring the leading case so the gap always
            // sits between label and icon.
            if (trailingIcon != null && state.iconLocation == ButtonIconLocation.TRAILING) {
                if (state.label != null) {
                    Spacer(
                        modifier = Modifier
                            .size(iconToLabelGap)
                            .testTag("button content trailing spacer test tag"),
                    )
                }
                val contentColor = if (state.isLoading) ConstellationTheme.colors.button.ButtonTextDisabled else contentColor
                Icon(
                    painter = painterResource(trailingIcon),
                    contentDescription = state.contentDescription,
                    modifier = Modifier
                        .size(iconSize)
                        .testTag("button content trailing icon test tag"),
                    tint = contentColor,
                )
            }
        }

        // Loading indicator in progress state
        if (state.isLoading) {
            // The indicator is drawn after the Row in the same Box, so it overlays the content.
            // The Row stays composed in its disabled colors, so the Box keeps the content's size
            // while loading.
            CircularProgressIndicator(
                modifier = Modifier
                    .ensureProgressIndicatorCentered(contentPadding)
                    .testTag("button content progress indicator test tag")
                    .size(ConstellationTheme.circularProgressIndicator.sizes.button.diameter),
                color = contentColor,
                strokeWidth = ConstellationTheme.circularProgressIndicator.strokeWidths.button,
            )
        }
    }
}

// Pads the indicator on one side by the difference between the two horizontal content paddings,
// so that it stays centered within the whole button.
private fun Modifier.ensureProgressIndicatorCentered(contentPadding: PaddingValues): Modifier = this.composed {
    // `composed` is used so the modifier can read `LocalLayoutDirection`, which both padding
    // lookups below need.
    val direction = LocalLayoutDirection.current
    // For example, if `c` gives 16.dp and `b` gives 8.dp, the offset is 8.dp and becomes start
    // padding; with the values swapped, -8.dp becomes 8.dp of end padding.
    val offset = contentPadding.c(direction) - contentPadding.b(direction)
    if (offset > 0.dp) {
        padding(start = offset)
    } else if (offset < 0.dp) {
        padding(end = -offset)
    } else {
        this
    }
}

/**
 * Floor on the Box height, applied whatever the content.
 */
private val MinContentHeight = 24.dp
