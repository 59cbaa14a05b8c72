/*
 * Looks up button shape, padding and text tokens in ConstellationThemeValues for a ButtonSize,
 * where Small, Medium and Large select the sm, md and lg groups under sizeT3.button. The shape and
 * both padding functions use one when per size, so a new ButtonSize value needs a branch in each
 * of them. The two padding functions differ only in which horizontal token they read, and the text
 * style is the same for every size.
 */
package buttonstyle

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.galvedex.android.constellation.lib.compose.m3.button.ButtonSize
import app.theme4.ConstellationThemeValues

/**
 * Constellation Button Style contains the button styles.
 */
@Composable
fun constellationButtonShape(size: ButtonSize = ButtonSize.Medium): CornerBasedShape = when (size) {
    // Called with no argument, the Medium default resolves to the md shape.
    ButtonSize.Small -> ConstellationThemeValues.sizeT3.button.sm.shape
    ButtonSize.Medium -> ConstellationThemeValues.sizeT3.button.md.shape
    ButtonSize.Large -> ConstellationThemeValues.sizeT3.button.lg.shape
}

/**
 * Builds symmetric padding: for Small, sm.paddingVertical goes on top and bottom and
 * sm.paddingHorizontal on start and end.
 */
@Composable
fun constellationButtonContentPadding(buttonSize: ButtonSize): PaddingValues {
    val contentVerticalSpacing = when (buttonSize) {
        ButtonSize.Small -> ConstellationThemeValues.sizeT3.button.sm.paddingVertical
        ButtonSize.Medium -> ConstellationThemeValues.sizeT3.button.md.paddingVertical
        ButtonSize.Large -> ConstellationThemeValues.sizeT3.button.lg.paddingVertical
    }

    val contentHorizontalSpacing = when (buttonSize) {
        ButtonSize.Small -> ConstellationThemeValues.sizeT3.button.sm.paddingHorizontal
        ButtonSize.Medium -> ConstellationThemeValues.sizeT3.button.md.paddingHorizontal
        ButtonSize.Large -> ConstellationThemeValues.sizeT3.button.lg.paddingHorizontal
    }

    // Start and end, unlike left and right, follow the layout direction, so this padding mirrors
    // in right-to-left layouts.
    return PaddingValues(
        start = contentHorizontalSpacing,
        end = contentHorizontalSpacing,
        top = contentVerticalSpacing,
        bottom = contentVerticalSpacing
    )
}

/**
 * Vertical padding here matches constellationButtonContentPadding for the same size, so both kinds
 * of button have the same height.
 */
@Composable
fun bareButtonContentPadding(buttonSize: ButtonSize): PaddingValues {
    val contentVerticalSpacing = when (buttonSize) {
        ButtonSize.Small -> ConstellationThemeValues.sizeT3.button.sm.paddingVertical
        ButtonSize.Medium -> ConstellationThemeValues.sizeT3.button.md.paddingVertical
        ButtonSize.Large -> ConstellationThemeValues.sizeT3.button.lg.paddingVertical
    }

    // Bare buttons use their own, separate horizontal padding token
    val contentHorizontalSpacing = when (buttonSize) {
        ButtonSize.Small -> ConstellationThemeValues.sizeT3.button.sm.paddingBareHorz
        ButtonSize.Medium -> ConstellationThemeValues.sizeT3.button.md.paddingBareHorz
        ButtonSize.Large -> ConstellationThemeValues.sizeT3.button.lg.paddingBareHorz
    }

    return PaddingValues(
        start = contentHorizontalSpacing,
        end = contentHorizontalSpacing,
        top = contentVerticalSpacing,
        bottom = contentVerticalSpacing
    )
}

/**
 * Takes no size, so every button size gets bodyBold.
 */
@Composable
fun constellationButtonTextStyle(): TextStyle =
    ConstellationThemeValues.textStyle.bodyBold
