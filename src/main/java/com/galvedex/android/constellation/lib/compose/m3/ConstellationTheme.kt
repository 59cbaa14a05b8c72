/*
 * Provides the Constellation design values to composables placed below ConstellationTheme. The
 * theme function derives colors from the brand and the dark flag, then builds typography and the
 * Material color scheme from those colors, sizes from the brand, and shapes from fixed corner
 * radii. It publishes these through static composition locals and then wraps the content in
 * MaterialTheme. Code that reads the locals outside the theme gets the default instances from each
 * local's factory. debugHighlighter reads its flag from the same locals, so it draws only when a
 * surrounding ConstellationTheme turned the flag on.
 */
package com.galvedex.android.constellation.lib.compose.m3

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color

import com.galvedex.android.constellation.lib.compose.style.brand.ConstellationBrand
import com.galvedex.android.constellation.lib.compose.style.brand.legacy.legacyTypography
import com.galvedex.android.constellation.lib.compose.style.tier1.T1CornerRadius

import theme.ConstellationColors
import theme.ConstellationOldTypography
import theme.ConstellationSizes
import theme.constellationColors
import theme.constellationSizes
import theme.constellationTypography
import theme.materialColorScheme

import typography.ConstellationTypography

/**
 * Static locals: when a provided value changes, the whole content below the provider recomposes
 * rather than only the readers, which fits theme values that seldom change.
 */
internal val LocalConstellationM3Colors = staticCompositionLocalOf { ConstellationColors() }
internal val LocalConstellationM3Sizes = staticCompositionLocalOf { ConstellationSizes() }
internal val LocalConstellationM3OldTypography = staticCompositionLocalOf { ConstellationOldTypography() }
internal val LocalConstellationM3Typography = staticCompositionLocalOf { ConstellationTypography() }
/**
 * Defaults to false, so the debug overlay is off outside the theme.
 */
internal val LocalConstellationM3HighlighterEnabled = staticCompositionLocalOf { false }
internal val LocalConstellationM3ThemeBrand = staticCompositionLocalOf { ConstellationBrand.Legacy }

@Composable
fun ConstellationTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    brand: ConstellationBrand = ConstellationBrand.Legacy,
    enableDebugHighlight: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Colors are computed first because typography, legacy typography and the Material scheme all
    // take values from them.
    val colors = constellationColors(brand, darkTheme)
    val typography = constellationTypography(brand, colors.semanticColors.text.primary)
    val oldTypography = legacyTypography(colors.legacyColors.textColor)
    val sizes = constellationSizes(brand)
    val materialColors = materialColorScheme(brand, colors)
    val materialShapes = createShapes()

    CompositionLocalProvider(
        LocalConstellationM3Typography provides typography,
        LocalConstellationM3OldTypography provides oldTypography,
        LocalConstellationM3Colors provides colors,
        LocalConstellationM3Sizes provides sizes,
        LocalConstellationM3HighlighterEnabled provides enableDebugHighlight,
        LocalConstellationM3ThemeBrand provides brand,
    ) {
        // MaterialTheme gets a default Typography, so Material components use Material's default
        // text styles, while Constellation text styles come from the locals.
        MaterialTheme(
            materialColors,
            materialShapes,
            Typography(),
            content = content,
        )
    }
}

/**
 * Maps each of the five Material shape sizes to one tier-1 corner radius, applied equally to all
 * four corners.
 */
private fun createShapes(): Shapes {
    val radius100 = T1CornerRadius.Radius100.value
    val radius200 = T1CornerRadius.Radius200.value
    val radius300 = T1CornerRadius.Radius300.value
    val radius400 = T1CornerRadius.Radius400.value
    val radius700 = T1CornerRadius.Radius700.value

    return Shapes(
        extraSmall = RoundedCornerShape(radius100),
        small = RoundedCornerShape(radius200),
        medium = RoundedCornerShape(radius300),
        large = RoundedCornerShape(radius400),
        extraLarge = RoundedCornerShape(radius700),
    )
}

/**
 * Draws a translucent overlay on top of the content when debug highlighting is enabled in the theme.
 */
fun Modifier.debugHighlighter(): Modifier = this.composed {
    // Read inside composed so that each modified element reads the flag at its own place in the
    // composition; the value is captured beforehand because the draw lambda cannot read
    // composition locals.
    val enabled = LocalConstellationM3HighlighterEnabled.current
    this.drawWithContent {
        // Content is drawn first so the rectangle lands on top of it, covering the whole draw area
        // at 30% opacity.
        drawContent()
        if (enabled) {
            drawRect(
                color = Color.b.h(),
                alpha = 0.3f,
            )
        }
    }
}
