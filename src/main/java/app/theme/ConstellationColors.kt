package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import app.ui.sizes.ColorScheme
import ui.theme.colors.T2Colors

/**
 * The colors of one theme: the mode, the tier 2 (semantic) colors, the tier 3 (component) color
 * scheme built from them, and the old legacy palette (null where its builder is left out). The brand factories build it
 * (com.galvedex...brand.legacy.createConstellationColors, app.theme5.ThemeColorsFactory).
 */
@Immutable
data class ConstellationColors(
    val isDarkMode: Boolean,
    val t2Colors: T2Colors,
    val t3Colors: ColorScheme,
    val oldPalette: ColorPalette? = null,
)

/**
 * The old legacy palette: the legacy color and token names, lookups from a name to its color, and
 * one value per legacy color and token, resolved for [isDarkMode].
 */
@Immutable
data class ColorPalette(
    val isDarkMode: Boolean,
    val legacyColorNames: List<String>,
    val tokenColorNames: List<String>,
    val colorFromLegacyName: (String) -> Color?,
    val colorFromTokenName: (String) -> Color?,
    val textPrimaryColor: Color,
    val textSecondaryColor: Color,
    val textInversePrimaryColor: Color,
    val textLinkColor: Color,
    val textLinkAltColor: Color,
    val textErrorPrimaryColor: Color,
    val surfaceColor: Color,
    val borderColor: Color,
    val controlColor: Color,
    val controlPrimaryColor: Color,
    val controlTextColor: Color,
    val controlPressedColor: Color,
    val controlDefaultColor: Color,
    val controlDefaultHcColor: Color,
    val controlDisabledColor: Color,
    val controlDisabledSecondaryColor: Color,
    val primaryColor: Color,
    val secondaryColor: Color,
    val whiteColor: Color,
    val gray100Color: Color,
    val gray200Color: Color,
    val gray300Color: Color,
    val gray400Color: Color,
    val gray500Color: Color,
    val gray600Color: Color,
    val gray700Color: Color,
    val blackColor: Color,
    val coolGray100Color: Color,
    val coolGray200Color: Color,
    val coolGray300Color: Color,
    val coolGray400Color: Color,
    val coolGray500Color: Color,
    val coolGray600Color: Color,
    val blue100Color: Color,
    val blue200Color: Color,
    val blue300Color: Color,
    val blue375Color: Color,
    val blue400Color: Color,
    val blue500Color: Color,
    val blue600Color: Color,
    val aqua100Color: Color,
    val aqua200Color: Color,
    val aqua300Color: Color,
    val aqua400Color: Color,
    val aqua500Color: Color,
    val aqua600Color: Color,
    val purple100Color: Color,
    val purple200Color: Color,
    val purple300Color: Color,
    val purple400Color: Color,
    val purple500Color: Color,
    val purple600Color: Color,
    val yellow100Color: Color,
    val yellow200Color: Color,
    val yellow300Color: Color,
    val yellow400Color: Color,
    val yellow500Color: Color,
    val yellow600Color: Color,
    val orange100Color: Color,
    val orange200Color: Color,
    val orange300Color: Color,
    val orange400Color: Color,
    val orange500Color: Color,
    val orange600Color: Color,
    val orangeRed100Color: Color,
    val orangeRed200Color: Color,
    val orangeRed300Color: Color,
    val orangeRed400Color: Color,
    val orangeRed500Color: Color,
    val orangeRed600Color: Color,
    val red100Color: Color,
    val red200Color: Color,
    val red300Color: Color,
    val red400Color: Color,
    val red500Color: Color,
    val red600Color: Color,
    val green100Color: Color,
    val green200Color: Color,
    val green300Color: Color,
    val green400Color: Color,
    val green500Color: Color,
    val green600Color: Color,
    val transparent: Color,
)
