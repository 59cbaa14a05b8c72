/*
 * Builds the legacy-brand colors for one light or dark mode and adapts them to Material 3.
 * createConstellationColors is the starting call. It gets tier-2 colors from LegacyThemeFactory,
 * derives tier-3 colors from them and attaches a ColorPalette from createOldLegacyColors, all for
 * the same isDarkMode flag. toMaterialColorScheme then reads the semanticColors of that result,
 * mixing in a few fixed LegacyColor entries, to fill a ColorScheme whose arguments are positional,
 * so their order alone decides which slot each color lands in, and swapping two lines silently
 * swaps those slots. The palette holds mode-resolved LegacyColorToken values, mode-independent
 * LegacyColor values and two name lookups, so callers can resolve a color from a string later.
 */
package com.galvedex.android.constellation.lib.compose.style.brand.legacy

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette
import app.theme.ConstellationColors
import app.theme2.LegacyThemeFactory
import tier3.fromT2Colors
import com.galvedex.android.constellation.lib.compose.style.brand.legacy.tier1.LegacyColor

/**
 * This is the entry point to the theme system via the [ConstellationColors] object, created for
 * the given light or dark mode.
 */
fun createConstellationColors(isDarkMode: Boolean): ConstellationColors {
    // The tier-2 colors are created once and used twice, both as t2Colors and as the receiver of
    // fromT2Colors, so the two tiers in the result come from the same instance rather than from
    // two separate factory calls.
    val t2Colors = LegacyThemeFactory.create(isDarkMode)
    // Every part receives the same isDarkMode value: the factory call above, the tier-3 derivation
    // through t2Colors, and createOldLegacyColors. oldPalette does not read t2Colors at all; it is
    // built from the LegacyColor and LegacyColorToken enums, so changes made to the factory's
    // output do not reach it.
    return ConstellationColors(
        isDarkMode = isDarkMode,
        t2Colors = t2Colors,
        t3Colors = t2Colors.fromT2Colors(),
        oldPalette = createOldLegacyColors(isDarkMode)
    )
}

/**
 * Converts the [ConstellationColors] object into a Compose
 * [ColorScheme] which can be used as part of a MaterialTheme
 * composition hierarchy.
 */
fun toMaterialColorScheme(constellationColors: ConstellationColors) =
    ColorScheme(
        constellationColors.semanticColors.background.accent.primary.base,
        constellationColors.semanticColors.text.inverse.primary,
        constellationColors.semanticColors.background.primary,
        constellationColors.semanticColors.text.primary,
        LegacyColor.Blue375.color,
        LegacyColor.Blue600.color,
        LegacyColor.White.color,
        constellationColors.semanticColors.background.secondary,
        constellationColors.semanticColors.text.secondary,
        LegacyColor.Yellow400.color,
        LegacyColor.Gray600.color,
        constellationColors.semanticColors.background.tertiary,
        constellationColors.semanticColors.text.primary,
        constellationColors.semanticColors.background.primary,
        constellationColors.semanticColors.text.primary,
        constellationColors.semanticColors.background.secondary.copy(alpha = 0.99f),
        constellationColors.semanticColors.text.primary,
        constellationColors.semanticColors.background.tertiary,
        constellationColors.semanticColors.text.primary,
        constellationColors.semanticColors.text.primary,
        constellationColors.semanticColors.text.primary,
        constellationColors.semanticColors.text.muted.primary,
        constellationColors.semanticColors.text.feedback.error.primary,
        LegacyColor.White.color,
        constellationColors.semanticColors.background.primary,
        constellationColors.semanticColors.text.feedback.error.primary,
        constellationColors.semanticColors.border.primary,
        constellationColors.semanticColors.background.neutral,
        LegacyColor.Black.color,
        constellationColors.semanticColors.background.primary,
        constellationColors.semanticColors.background.tertiary,
        constellationColors.semanticColors.background.tertiary,
        constellationColors.semanticColors.background.quaternary,
        constellationColors.semanticColors.background.quaternary,
        constellationColors.semanticColors.background.secondary,
        constellationColors.semanticColors.background.primary
    )

/**
 * Internal method that builds the [ColorPalette] backing [ConstellationColors] from the
 * [LegacyColor] palette and the [LegacyColorToken] values for the given mode.
 */
@Suppress("LongMethod")
internal fun createOldLegacyColors(isDarkMode: Boolean): ColorPalette =
    ColorPalette(
        isDarkMode = isDarkMode,

        // name
        legacyColorNames = LegacyColor.entries.map { it.displayName },

        // name
        tokenColorNames = LegacyColorToken.entries.map { it.displayName },

        // name to value
        colorFromLegacyName = ::legacyColorByName,

        // name to value
        colorFromTokenName = { tokenName -> tokenColorByName(tokenName, isDarkMode) },

        // token
        textPrimaryColor = LegacyColorToken.TextPrimary.color(isDarkMode),
        textSecondaryColor = LegacyColorToken.TextSecondary.color(isDarkMode),
        textInversePrimaryColor = LegacyColorToken.TextInversePrimary.color(isDarkMode),
        textLinkColor = LegacyColorToken.TextLink.color(isDarkMode),
        textLinkAltColor = LegacyColorToken.TextLinkAlt.color(isDarkMode),
        textErrorPrimaryColor = LegacyColorToken.TextError.color(isDarkMode),

        // token
        surfaceColor = LegacyColorToken.Surface.color(isDarkMode),
        backgroundPrimaryColor =
            LegacyColorToken.BackgroundPrimary.color(isDarkMode),
        backgroundSecondaryColor =
            LegacyColorToken.BackgroundSecondary.color(isDarkMode),
        backgroundTertiaryColor =
            LegacyColorToken.BackgroundTertiary.color(isDarkMode),
        backgroundSelectedColor =
            LegacyColorToken.BackgroundSelected.color(isDarkMode),
        backgroundUpsellColor =
            LegacyColorToken.BackgroundUpsell.color(isDarkMode),
        alertBackgroundInfoPrimaryColor =
            LegacyColorToken.AlertBackgroundInfoPrimary.color(isDarkMode),
        alertBackgroundInfoSuccessPrimaryColor =
            LegacyColorToken.AlertBackgroundSuccessPrimary.color(isDarkMode),
        alertBackgroundWarningPrimaryColor =
            LegacyColorToken.AlertBackgroundWarningPrimary.color(isDarkMode),
        alertBackgroundErrorPrimaryColor =
            LegacyColorToken.AlertBackgroundErrorPrimary.color(isDarkMode),
        alertBackgroundInfoSecondaryColor =
            LegacyColorToken.AlertBackgroundInfoSecondary.color(isDarkMode),
        alertBackgroundSuccessSecondaryColor =
            LegacyColorToken.AlertBackgroundSuccessSecondary.color(isDarkMode),
        alertBackgroundWarningSecondaryColor =
            LegacyColorToken.AlertBackgroundWarningSecondary.color(isDarkMode),
        alertBackgroundErrorSecondaryColor =
            LegacyColorToken.AlertBackgroundErrorSecondary.color(isDarkMode),
        borderColor = LegacyColorToken.BorderPrimary.color(isDarkMode),
        controlColor = LegacyColorToken.Control.color(isDarkMode),
        controlPrimaryColor = LegacyColorToken.ControlPrimary.color(isDarkMode),
        controlTextColor = LegacyColorToken.ControlText.color(isDarkMode),
        controlPressedColor = LegacyColorToken.ControlPressed.color(isDarkMode),
        controlDefaultColor = LegacyColorToken.ControlDefault.color(isDarkMode),
        controlDefaultHcColor =
            LegacyColorToken.ControlDefaultHc.color(isDarkMode),
        controlDisabledColor =
            LegacyColorToken.ControlDisabled.color(isDarkMode),
        controlDisabledSecondaryColor =
            LegacyColorToken.ControlDisabledSecondary.color(isDarkMode),

        // brand
        primaryColor = LegacyColor.BrandPrimary.color,
        secondaryColor = LegacyColor.BrandSecondary.color,

        // neutral
        whiteColor = LegacyColor.White.color,
        gray100Color = LegacyColor.Gray100.color,
        gray200Color = LegacyColor.Gray200.color,
        gray300Color = LegacyColor.Gray300.color,
        gray400Color = LegacyColor.Gray400.color,
        gray500Color = LegacyColor.Gray500.color,
        gray600Color = LegacyColor.Gray600.color,
        gray700Color = LegacyColor.Gray700.color,
        blackColor = LegacyColor.Black.color,

        // neutral cool
        coolGray100Color = LegacyColor.CoolGray100.color,
        coolGray200Color = LegacyColor.CoolGray200.color,
        coolGray300Color = LegacyColor.CoolGray300.color,
        coolGray400Color = LegacyColor.CoolGray400.color,
        coolGray500Color = LegacyColor.CoolGray500.color,
        coolGray600Color = LegacyColor.CoolGray600.color,

        // blue
        blue100Color = LegacyColor.Blue100.color,
        blue200Color = LegacyColor.Blue200.color,
        blue300Color = LegacyColor.Blue300.color,
        blue375Color = LegacyColor.Blue375.color,
        blue400Color = LegacyColor.Blue400.color,
        blue500Color = LegacyColor.Blue500.color,
        blue600Color = LegacyColor.Blue600.color,

        // aqua
        aqua100Color = LegacyColor.Aqua100.color,
        aqua200Color = LegacyColor.Aqua200.color,
        aqua300Color = LegacyColor.Aqua300.color,
        aqua400Color = LegacyColor.Aqua400.color,
        aqua500Color = LegacyColor.Aqua500.color,
        aqua600Color = LegacyColor.Aqua600.color,

        // purple
        purple100Color = LegacyColor.Purple100.color,
        purple200Color = LegacyColor.Purple200.color,
        purple300Color = LegacyColor.Purple300.color,
        purple400Color = LegacyColor.Purple400.color,
        purple500Color = LegacyColor.Purple500.color,
        purple600Color = LegacyColor.Purple600.color,

        // yellow
        yellow100Color = LegacyColor.Yellow100.color,
        yellow200Color = LegacyColor.Yellow200.color,
        yellow300Color = LegacyColor.Yellow300.color,
        yellow400Color = LegacyColor.Yellow400.color,
        yellow500Color = LegacyColor.Yellow500.color,
        yellow600Color = LegacyColor.Yellow600.color,

        // orange
        orange100Color = LegacyColor.Orange100.color,
        orange200Color = LegacyColor.Orange200.color,
        orange300Color = LegacyColor.Orange300.color,
        orange400Color = LegacyColor.Orange400.color,
        orange500Color = LegacyColor.Orange500.color,
        orange600Color = LegacyColor.Orange600.color,

        // orange-red
        orangeRed100Color = LegacyColor.OrangeRed100.color,
        orangeRed200Color = LegacyColor.OrangeRed200.color,
        orangeRed300Color = LegacyColor.OrangeRed300.color,
        orangeRed400Color = LegacyColor.OrangeRed400.color,
        orangeRed500Color = LegacyColor.OrangeRed500.color,
        orangeRed600Color = LegacyColor.OrangeRed600.color,

        // red
        red100Color = LegacyColor.Red100.color,
        red200Color = LegacyColor.Red200.color,
        red300Color = LegacyColor.Red300.color,
        red400Color = LegacyColor.Red400.color,
        red500Color = LegacyColor.Red500.color,
        red600Color = LegacyColor.Red600.color,

        // green
        green100Color = LegacyColor.Green100.color,
        green200Color = LegacyColor.Green200.color,
        green300Color = LegacyColor.Green300.color,
        green400Color = LegacyColor.Green400.color,
        green500Color = LegacyColor.Green500.color,
        green600Color = LegacyColor.Green600.color,

        // transparent
        transparent = LegacyColor.Transparent.color
    )

/**
 * Internal helper method for mapping a name to a color value. Uses the [LegacyColor] palette.
 */
internal fun legacyColorByName(colorName: String): Color? {
    // Matches against the enum constant's name, ignoring case, so "Blue375", "blue375" and
    // "BLUE375" all return LegacyColor.Blue375.color. find returns the first entry in declaration
    // order that matches. An empty string or any unknown name yields null instead of throwing, and
    // that nullable result is what ColorPalette receives through colorFromLegacyName. The returned
    // value is a fixed palette color with no mode parameter, so the same name gives the same color
    // in light and dark mode.
    return LegacyColor.entries.find { it.name.equals(colorName, ignoreCase = true) }?.color
}

/**
 * Internal helper method for mapping a name to a color token value. Uses the [LegacyColorToken] palette.
 */
private fun tokenColorByName(tokenName: String, isDarkMode: Boolean): Color? {
    // Uses the same case-insensitive match on the enum constant's name as legacyColorByName, but
    // resolves the match through color(isDarkMode), so one token name can give different colors
    // per mode. The ?. operator skips color() when no entry matches and returns null. Being
    // private, this is reached only through the colorFromTokenName lambda in
    // createOldLegacyColors, which captures that function's isDarkMode. A palette built for dark
    // mode therefore always resolves token names to their dark values, and one built for light
    // mode to their light values.
    return LegacyColorToken.entries.find { it.name.equals(tokenName, ignoreCase = true) }
        ?.color(isDarkMode)
}
