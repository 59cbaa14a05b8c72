package com.galvedex.android.constellation.lib.compose.m3.progressindicator

import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import app.theme4.ConstellationTheme
import app.theme4.debugHighlight

/**
 * A composable function that displays an indeterminate linear progress indicator.
 *
 * @param modifier The modifier to apply to this layout.
 * @param color The color of the progress indicator.
 * @param trackColor The color of the track (the background rail).
 * @param strokeCap The stroke cap for the line.
 *
 * All 4 arguments are optional and default to the theme's values.
 */
@Composable
fun IndeterminateProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = ConstellationTheme.colors.progressIndicator.color,
    trackColor: Color = ConstellationTheme.colors.progressIndicator.trackColor,
    strokeCap: StrokeCap = progressIndicatorStrokeCap()
) {
    // The caller's modifier comes before the theme size, so a size the caller sets constrains the
    // outer bounds and the theme size can only fit within it. The stroke cap defaults to
    // progressIndicatorStrokeCap() rather than a theme color value.
    LinearProgressIndicator(
        modifier =
            modifier
                .size(ConstellationTheme.sizes.progressIndicator.size)
                .debugHighlight(),
        color = color,
        trackColor = trackColor,
        strokeCap = strokeCap
    )
}
