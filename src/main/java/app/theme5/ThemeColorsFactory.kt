/*
 * Builds mode-specific theme colors and maps them into Material 3. createConstellationColors takes
 * a color theme from ThemeFactory, converts it with ColorSchemeMapper into zwaveColorScheme, and
 * adds legacy colors for the same mode. toMaterialColorScheme then reads only zwaveColorScheme
 * from that result.
 */
package app.theme5

import androidx.compose.material3.ColorScheme
import app.theme.ConstellationColors
import app.colors.ColorSchemeMapper
import app.theme.palette2.ThemeFactory
import com.galvedex.android.constellation.lib.compose.style.brand.legacy.createOldLegacyColors

/**
 * Nothing is cached: each call builds new objects, and the single isDarkMode flag drives both the
 * theme colors and the legacy colors.
 */
fun createConstellationColors(isDarkMode: Boolean): ConstellationColors {
    val t2Colors = ThemeFactory.createColorTheme(isDarkMode)
    val zwaveColorScheme = ColorSchemeMapper.toColorScheme(t2Colors)

    return ConstellationColors(
        isDarkMode = isDarkMode,
        t2Colors = t2Colors,
        zwaveColorScheme = zwaveColorScheme,
        oldLegacyColors = createOldLegacyColors(isDarkMode)
    )
}

fun toMaterialColorScheme(constellationColors: ConstellationColors): ColorScheme {
    // Arguments bind by position, so their order must follow the Material 3 ColorScheme parameter
    // list: the first five fill primary, onPrimary, primaryContainer, onPrimaryContainer and
    // inversePrimary, and adding or dropping one shifts every later role. Several roles share a
    // token, such as content.onColor.light in three slots, and the sixteenth argument takes
    // fill.surface at 0.99 alpha while the last takes it opaque.
    return ColorScheme(
        constellationColors.zwaveColorScheme.fill.brand.primary.strong,
        constellationColors.zwaveColorScheme.content.onColor.light,
        constellationColors.zwaveColorScheme.fill.container.primaryTint,
        constellationColors.zwaveColorScheme.content.primary,
        constellationColors.zwaveColorScheme.content.inverse.brand,
        constellationColors.zwaveColorScheme.fill.brand.secondary.medium,
        constellationColors.zwaveColorScheme.content.inverse.neutral,
        constellationColors.zwaveColorScheme.fill.container.secondaryTint,
        constellationColors.zwaveColorScheme.content.brand.primary.strong,
        constellationColors.zwaveColorScheme.fill.accent.tertiary.strong,
        constellationColors.zwaveColorScheme.content.onColor.light,
        constellationColors.zwaveColorScheme.fill.accent.tertiary.soft,
        constellationColors.zwaveColorScheme.content.accent.tertiary.strong,
        constellationColors.zwaveColorScheme.fill.base,
        constellationColors.zwaveColorScheme.content.primary,
        constellationColors.zwaveColorScheme.fill.surface.copy(alpha = 0.99f),
        constellationColors.zwaveColorScheme.content.primary,
        constellationColors.zwaveColorScheme.fill.surfaceVariant,
        constellationColors.zwaveColorScheme.content.secondary,
        constellationColors.zwaveColorScheme.content.primary,
        constellationColors.zwaveColorScheme.fill.inverse,
        constellationColors.zwaveColorScheme.content.inverse.neutral,
        constellationColors.zwaveColorScheme.content.feedback.critical.strong,
        constellationColors.zwaveColorScheme.content.onColor.light,
        constellationColors.zwaveColorScheme.fill.feedback.critical.soft,
        constellationColors.zwaveColorScheme.content.primary,
        constellationColors.zwaveColorScheme.border.neutral,
        constellationColors.zwaveColorScheme.border.subtle,
        constellationColors.zwaveColorScheme.fill.scrim,
        constellationColors.zwaveColorScheme.fill.base,
        constellationColors.zwaveColorScheme.fill.surfaceHigh,
        constellationColors.zwaveColorScheme.fill.surfaceHigh,
        constellationColors.zwaveColorScheme.fill.surfaceHighest,
        constellationColors.zwaveColorScheme.fill.surfaceLow,
        constellationColors.zwaveColorScheme.fill.surfaceVariant,
        constellationColors.zwaveColorScheme.fill.surface,
    )
}
