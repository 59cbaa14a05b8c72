package com.galvedex.android.constellation.lib.compose.m3.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

import app.theme4.ConstellationTheme
import app.theme4.debugHighlight

/**
 * A tag rendering text with an optional leading icon and various configurable options and overrides
 *
 * @param text text to be displayed on the tag
 * @param leadingIconContent the leading icon that can be added to the tag
 * @param textStyle the custom text style
 * @param internalPadding spacing inside the tag
 * @param backgroundColor the tag background color
 * @param shape the tag shape. By default, it is cornerRadius from spacing.
 */
@Composable
fun ConfigurableMediumTag(
    text: String,
    modifier: Modifier = Modifier,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
    leadingIconContent: (@Composable () -> Unit)? = null,
    textStyle: TextStyle = mediumTagTextStyle(),
    internalPadding: PaddingValues = PaddingValues(
        vertical = ConstellationTheme.sizes.spacing.verticalPadding,
        horizontal = ConstellationTheme.sizes.spacing.horizontalPadding
    ),
    backgroundColor: Color = ConstellationTheme.colors.tag.background.neutral,
    shape: Shape = ConstellationTheme.sizes.spacing.cornerRadius()
) {
    // Modifier order matters here. Clipping before background keeps the fill inside the shape, and
    // padding after background places the fill behind the padding. The caller's modifier comes
    // first, so any padding it adds sits outside the tag.
    Row(
        modifier = modifier
            .debugHighlight()
            .clip(shape)
            .background(backgroundColor)
            .padding(internalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacer is added only with an icon, so text-only tags start flush with the internal
        // padding.
        if (leadingIconContent != null) {
            leadingIconContent()
            Spacer(
                modifier = Modifier
                    .width(ConstellationTheme.sizes.spacing.iconSpacing)
            )
        }

        // No color is passed, so the text color comes from textStyle, or from the ambient content
        // color when the style leaves it unspecified.
        Text(
            text = text,
            overflow = overflow,
            maxLines = maxLines,
            style = textStyle
        )
    }
}
