package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.theme2.LegacyT2Typography
import app.theme.palette.DebugTypographyFactory
import app.theme.palette2.RefreshTypographyFactory
import com.galvedex.android.constellation.lib.compose.style.brand.ConstellationBrand
import constellation.ui.ConstellationT2Typography

/**
 * Creates a [ConstellationT2Typography] instance using the typography defaults for the given [brand].
 *
 * @param brand The brand configuration for which to generate typography. This parameter determines which brand-specific
 *   typography factory will be used (Debug, Legacy, or Refresh and Zillow).
 * @param defaultColor The default color handed to the brand-specific typography factory.
 *
 * @return A [ConstellationT2Typography] instance configured with brand-specific typography defaults and the specified
 *   [defaultColor].
 *
 * @See [ConstellationT2Typography] The typography system being configured.
 * @See [ConstellationBrand] The brand enum controlling which factory is used.
 * @See [DebugTypographyFactory] Creates Debug-specific typography.
 * @See [LegacyT2Typography] Creates Legacy-specific typography.
 * @See [RefreshTypographyFactory] Creates Refresh-specific typography.
 */
@Composable
fun createConstellationT2Typography(
    brand: ConstellationBrand,
    defaultColor: Color,
): ConstellationT2Typography {
    // This exhaustive when fails to compile when a brand is added until it is mapped here. The
    // pairing differs from createConstellationSizes: Debug gets its own factory here.
    return when (brand) {
        ConstellationBrand.Debug -> DebugTypographyFactory.createDebugT2Typography(
            defaultColor = defaultColor,
        )

        ConstellationBrand.Legacy -> LegacyT2Typography.createLegacyT2Typography(
            defaultColor = defaultColor,
        )

        ConstellationBrand.Refresh, ConstellationBrand.Zillow ->
            RefreshTypographyFactory.createRefreshT2Typography(
                defaultColor = defaultColor,
            )
    }
}

/**
 * Converts density-independent pixels (dp) to scale-independent pixels (sp) using the current density.
 *
 * @param dp The size in density-independent pixels to convert.
 *
 * @return The equivalent size in scale-independent pixels as a TextUnit.
 */
@Composable
internal fun dpToSp(dp: Dp): TextUnit = with(LocalDensity.current) { dp.toSp() }

/**
 * Converts a [TextStyle] to a fixed font scaling configuration: its font size and line height values are read as dp
 * and converted to sp, so they no longer follow the device font scale.
 *
 * When the user changes their device font scale in Accessibility Settings, fixed-font Typography will remain the
 * same size, and sp-based Typography will scale.
 *
 * The result also drops the font padding and centers the text within its line height without trimming.
 *
 * @receiver The [TextStyle] to be converted.
 *
 * @return A [TextStyle] with font size and line height set to fixed-font scale.
 *
 * @sample
 *  val myVariableTextStyle = TextStyle(
 *      fontSize = 12.sp,
 *      lineHeight = 24.sp,)
 *
 *  val myConsistentTextStyle: TextStyle = myVariableTextStyle.toFixedFont()
 */
@Composable
fun TextStyle.toFixedFont(): TextStyle {
    // Only the raw number is kept and read as dp, whatever the original unit, so 1.5.em becomes
    // 1.5dp. Converting back with the current font scale cancels it. For example, at fontScale
    // 1.5, 12.sp gives Dp(12), then 8.sp, which renders at 12dp.
    val expectedSize = dpToSp(dp = Dp(this.fontSize.value))
    // Same conversion as the font size. An em-based line height shrinks to a few dp, so callers
    // should pass sp values.
    val expectedLineHeight = dpToSp(dp = Dp(this.lineHeight.value))
    // includeFontPadding = false plus centered, untrimmed line height keeps the glyph vertically
    // centered within the fixed line height.
    return this.copy(
        fontSize = expectedSize,
        lineHeight = expectedLineHeight,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None,
        ),
    )
}
