package app.theme4

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.ui.sizes.ComponentSizes
import app.ui.sizes.ColorScheme
import app.dimens.ConstellationSpacingSizes
import app.dimens.ConstellationT2DimensionSizes
import app.theme.ConstellationColors
import app.dimens.ConstellationT2Sizes
import constellation.ui.ConstellationT2Typography
import ui.theme.colors.T2Colors
import com.galvedex.android.constellation.lib.compose.m3.ConstellationThemeException

/**
 * Accessors for the values that ConstellationTheme provides. Each one checks a single field for an
 * Unspecified value and throws ConstellationThemeException if it finds one.
 */
object ConstellationThemeValues {

    /**
     * Expose current theme via property.
     */
    val color: T2Colors
        @Composable
        get() {
            val colors = LocalConstellationM3Theme.current.t2Colors

            // An Unspecified primary text color is taken as the sign that no theme colors were
            // provided.
            if (colors.textColors.neutral == Color.Unspecified) {
                throw ConstellationThemeException()
            }

            return colors
        }

    /**
     * Expose current theme via property.
     */
    val colorT3: ColorScheme
        @Composable
        get() {
            val colors = LocalConstellationM3Theme.current.t3Colors

            // Same check as color, made on the dialog background color of the T3 palette.
            if (colors.dialog.bg == Color.Unspecified) {
                throw ConstellationThemeException()
            }

            return colors
        }

    /**
     * Expose current text styles via property.
     */
    val textStyle: ConstellationT2Typography
        @Composable
        get() {
            val textStyle = LocalConstellationM3TextStyle.current
            // An Unspecified body line height is taken as the sign that no typography was
            // provided.
            if (textStyle.body.lineHeight == TextUnit.Unspecified) {
                throw ConstellationThemeException()
            }
            return textStyle
        }

    /**
     * Expose current size style via property.
     */
    val size: ConstellationT2Sizes
        @Composable
        get() {
            val sizes = LocalConstellationM3Size.current.t2Sizes
            // Checks default spacing, and sizeT3 below checks small button padding.
            if (sizes.spacing.default == Dp.Unspecified) {
                throw ConstellationThemeException()
            }
            return sizes
        }

    /**
     * Expose current size style via property.
     */
    val sizeT3: ComponentSizes
        @Composable
        get() {
            val sizes = LocalConstellationM3Size.current.t3Sizes
            if (sizes.button.sm.paddingHorizontal == Dp.Unspecified) {
                throw ConstellationThemeException()
            }
            return sizes
        }

    /** The whole color set of the theme: its mode and both tiers. */
    val current: ConstellationColors
        @Composable
        get() = LocalConstellationM3Theme.current

    /** The names below are the ones callers read for the same tiers. */
    val colors: T2Colors
        @Composable
        get() = color

    val typography: ConstellationT2Typography
        @Composable
        get() = textStyle

    val textStyles: ConstellationT2Typography
        @Composable
        get() = textStyle

    val sizes: ConstellationT2Sizes
        @Composable
        get() = size

    val dimens: ConstellationT2Sizes
        @Composable
        get() = size

    val dimensions: ConstellationT2Sizes
        @Composable
        get() = size

    val tokens: ConstellationT2Sizes
        @Composable
        get() = size

    val spacing: ConstellationSpacingSizes
        @Composable
        get() = size.spacing

    val icon: ConstellationT2DimensionSizes.IconDimensions
        @Composable
        get() = size.dimension.icon

    val iconSizes: ConstellationT2DimensionSizes.IconDimensions
        @Composable
        get() = size.dimension.icon
}

/**
 * The theme values under the names that components read them by, next to the [ConstellationTheme]
 * composable that provides them (as MaterialTheme is both a composable and an object): component
 * (tier 3) colors and sizes, tier 2 text styles, spacing, sizes and shapes.
 */
object ConstellationTheme {
    val colors: ColorScheme
        @Composable
        get() = ConstellationThemeValues.colorT3

    val colorScheme: ColorScheme
        @Composable
        get() = ConstellationThemeValues.colorT3

    val backgrounds: ui.theme.colors.ConstellationBackgroundColors
        @Composable
        get() = ConstellationThemeValues.color.backgroundColors

    val sizes: ComponentSizes
        @Composable
        get() = ConstellationThemeValues.sizeT3

    val size: ComponentSizes
        @Composable
        get() = ConstellationThemeValues.sizeT3

    val components: ComponentSizes
        @Composable
        get() = ConstellationThemeValues.sizeT3

    val typography: ConstellationT2Typography
        @Composable
        get() = ConstellationThemeValues.textStyle

    val textStyle: ConstellationT2Typography
        @Composable
        get() = ConstellationThemeValues.textStyle

    val spacing: ConstellationSpacingSizes
        @Composable
        get() = ConstellationThemeValues.size.spacing

    val dimensions: ConstellationT2Sizes
        @Composable
        get() = ConstellationThemeValues.size

    val dimens: ConstellationT2Sizes
        @Composable
        get() = ConstellationThemeValues.size

    val shapes: app.dimens.ConstellationT2Shapes
        @Composable
        get() = ConstellationThemeValues.size.shape
}
