package app.theme4

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.ui.sizes.ComponentSizes
import app.ui.sizes.ComponentColors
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
            val colors = LocalConstellationM3Theme.current.getT2Colors()

            // An Unspecified primary text color is taken as the sign that no theme colors were
            // provided.
            if (colors.getPalette().getTextPrimary() == Color.Unspecified) {
                throw ConstellationThemeException()
            }

            return colors
        }

    /**
     * Expose current theme via property.
     */
    val colorT3: ComponentColors
        @Composable
        get() {
            val colors = LocalConstellationM3Theme.current.getT3Colors()

            // Same check as color, made on the background color of the T3 palette.
            if (colors.getPalette().getBackground() == Color.Unspecified) {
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
            if (textStyle.getBody().getLineHeight() == TextUnit.Unspecified) {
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
            val sizes = LocalConstellationM3Size.current.getT2Sizes()
            // Checks small spacing, and sizeT3 below checks small button height.
            if (sizes.getSpacing().getSmall() == Dp.Unspecified) {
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
            val sizes = LocalConstellationM3Size.current.getT3Sizes()
            if (sizes.getButton().getSmall().getHeight() == Dp.Unspecified) {
                throw ConstellationThemeException()
            }
            return sizes
        }

}
