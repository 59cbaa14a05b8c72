package ui.theme.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The tier 2 (semantic) colors of one theme mode: background, text, icon, border and overlay
 * colors. The brand factories (app.theme2.LegacyThemeFactory, app.theme.palette2.ThemeFactory)
 * build it; every group defaults to unspecified colors, as the groups themselves do. The
 * constructor is internal because the icon colors are an internal type.
 */
@Immutable
data class T2Colors internal constructor(
    val isDarkMode: Boolean = false,
    val backgroundColors: ConstellationBackgroundColors = ConstellationBackgroundColors(),
    val textColors: ConstellationT2TextColors = ConstellationT2TextColors(),
    internal val iconColors: ConstellationT2IconColors = ConstellationT2IconColors(),
    val borderColors: ConstellationT2BorderColors = ConstellationT2BorderColors(),
    val overlayColors: OverlayColors = OverlayColors(),
)

/**
 * Overlay colors: the base, reversed and elevated surfaces, the scrim and the press and hover
 * darkening layers.
 */
@Immutable
data class OverlayColors(
    val base: Color = Color.Unspecified,
    val reversed: Color = Color.Unspecified,
    val elevated: Color = Color.Unspecified,
    val scrim: Color = Color.Unspecified,
    val pressDarken: Color = Color.Unspecified,
    val hoverDarken: Color = Color.Unspecified,
)
