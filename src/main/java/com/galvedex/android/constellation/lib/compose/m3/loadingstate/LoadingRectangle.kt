/*
 * Draws a plain filled placeholder block for loading states. The color-type overload looks up a
 * background color from the theme and forwards to the color overload, which clips a Box to the
 * shape and fills it.
 */
package com.galvedex.android.constellation.lib.compose.m3.loadingstate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

import app.theme4.ConstellationTheme
import app.theme4.debugHighlight

@Composable
public fun LoadingRectangle(
    modifier: Modifier = Modifier,
    shape: Shape = ConstellationTheme.shapes.extraSmall.all(),
    colorType: LoadingStateColorType = LoadingStateColorType.Softest
) {
    // Resolves the theme color here, so callers only choose a tone; the shape and modifier pass
    // through unchanged.
    LoadingRectangle(
        shape = shape,
        containerColor = getLoadingStateBackgroundColor(colorType),
        modifier = modifier
    )
}

/**
 * Draws the background of a rectangular loading state element.
 */
@Composable
public fun LoadingRectangle(
    shape: Shape,
    containerColor: Color,
    modifier: Modifier = Modifier
) {
    // Clip comes before background so the fill stays inside the shape's corners.
    Box(
        modifier = modifier.debugHighlight().clip(shape).background(color = containerColor)
    ) {
    }
}
