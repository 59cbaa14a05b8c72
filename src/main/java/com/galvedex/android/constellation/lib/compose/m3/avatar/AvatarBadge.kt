/*
 * Draws a small badge with a drawable icon centered inside a bordered, filled shape taken from the
 * theme, with the icon optionally tinted. Every size, color and spacing defaults to a theme value,
 * so callers normally pass only the icon and its description.
 */
package com.galvedex.android.constellation.lib.compose.m3.avatar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.theme4.ConstellationTheme
import app.theme4.debugHighlight

/**
 * A null contentColor means the icon keeps its own colors.
 */
@Composable
public fun AvatarBadge(
    @DrawableRes iconResId: Int,
    iconContentDescription: String,
    modifier: Modifier = Modifier,
    iconSize: Dp = ConstellationTheme.sizes.avatar.badge.iconSize,
    borderWidth: Dp = ConstellationTheme.sizes.avatar.badge.borderWidth,
    contentColor: Color? = ConstellationTheme.colors.avatar.contentColor,
    backgroundColor: Color = ConstellationTheme.colors.avatar.backgroundColor,
    borderColor: Color = ConstellationTheme.colors.avatar.borderColor,
    iconPadding: Dp = ConstellationTheme.sizes.avatar.spacing.iconPadding,
) {
    // One shape feeds border, background and clip, so their outlines always match.
    val shape = ConstellationTheme.sizes.avatar.shape
    // Clip comes last in the chain, so it only cuts the Image to the shape. The border and
    // background already follow the shape through their own shape argument.
    Box(
        modifier = modifier
            .debugHighlight()
            .border(
                width = borderWidth,
                color = borderColor,
                shape = shape,
            )
            .background(backgroundColor, shape)
            .clip(shape),
        contentAlignment = Alignment.Center,
    ) {
        // Padding comes before size, so the icon takes iconSize plus twice iconPadding, e.g. 24dp
        // plus 4dp each side gives 32dp, which sets the badge size unless the modifier fixes one.
        Image(
            painter = painterResource(iconResId),
            contentDescription = iconContentDescription,
            modifier = Modifier
                .padding(iconPadding)
                .size(iconSize),
            // No tint is applied when no content color is given
            colorFilter = contentColor?.let { ColorFilter.tint(it) },
        )
    }
}
