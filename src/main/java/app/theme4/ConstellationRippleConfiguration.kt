package app.theme4

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Default ripple alpha used in Constellation dark theme.
 */
private val defaultRippleAlpha = RippleAlpha(
    draggedAlpha = 0.08f,
    focusedAlpha = 0.12f,
    hoveredAlpha = 0.04f,
    pressedAlpha = 0.20f
)

/**
 * Returns ripple configuration for Constellation components.
 * Applies [defaultRippleAlpha] in dark mode, otherwise the default ripple alpha.
 *
 * @param contentColor The content color of the component (e.g., button text color)
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rippleConfiguration(contentColor: Color): RippleConfiguration {
    // Reading color can throw ConstellationThemeException, so this must be called inside
    // ConstellationTheme.
    val colors = ConstellationThemeValues.color
    val isDarkMode = colors.isDarkMode

    // A null rippleAlpha leaves RippleConfiguration on its own default alpha, so custom alpha
    // applies only in dark mode.
    return RippleConfiguration(
        color = contentColor,
        rippleAlpha = if (isDarkMode) defaultRippleAlpha else null
    )
}

/**
 * Alpha levels for high-contrast ripples in dark mode.
 */
private val highContrastRippleAlpha = RippleAlpha(
    draggedAlpha = 0.08f,
    focusedAlpha = 0.12f,
    hoveredAlpha = 0.04f,
    pressedAlpha = 0.20f,
)

/**
 * Returns high-contrast ripple configuration for Constellation components.
 * Applies [highContrastRippleAlpha] in dark mode, otherwise the default ripple alpha.
 *
 * @param contentColor The content color of the component
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun highContrastRippleConfiguration(contentColor: Color): RippleConfiguration {
    val colors = ConstellationThemeValues.color
    val isDarkMode = colors.isDarkMode
    // Same as rippleConfiguration, but with highContrastRippleAlpha in dark mode.
    return RippleConfiguration(
        color = contentColor,
        rippleAlpha = if (isDarkMode) highContrastRippleAlpha else null
    )
}
