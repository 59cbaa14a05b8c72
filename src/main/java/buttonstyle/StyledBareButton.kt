/*
 * Draws a text-only Material 3 button whose colors, ripple and padding come from
 * ConstellationThemeValues according to a BareButtonColorType. StyledBareButton forwards to
 * ConfigurableBareButton, and ConfigurableBareButton fills any unset colors through the
 * getBareButton helpers. It then scopes a ripple configuration around a TextButton whose label is
 * a BareButtonLabel. The enabled and disabled flags of ButtonConfig together decide whether the
 * button can be clicked and which content color the label receives.
 */
package buttonstyle

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonColorType
import com.galvedex.android.constellation.lib.compose.m3.button.ButtonSize
import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight
import app.theme4.highContrastRippleConfiguration
import app.theme4.rippleConfiguration

/**
 * Leaves colors and content padding at the defaults for the given type and size, and sets the
 * label's vertical padding to the theme's none spacing; horizontal padding stays at its none
 * default.
 */
@Composable
fun StyledBareButton(
    state: ButtonConfig,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Medium,
    type: BareButtonColorType = BareButtonColorType.Brand,
    textStyle: TextStyle = constellationButtonTextStyle(),
    shape: Shape = constellationButtonShape(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit
) {
    // Only the parameters declared here are forwarded, so callers of this entry point cannot
    // override colors, contentPadding or horizontalPadding.
    ConfigurableBareButton(
        state = state,
        modifier = modifier,
        size = size,
        type = type,
        textStyle = textStyle,
        shape = shape,
        verticalPadding = ConstellationThemeValues.size.spacing.none,
        interactionSource = interactionSource,
        overflow = overflow,
        maxLines = maxLines,
        onClick = onClick
    )
}

/**
 * The four color defaults are evaluated from type, so changing only type recolors the button,
 * while any explicit color wins over the type. contentPadding defaults from size, so passing a
 * custom padding makes size irrelevant to spacing here.
 */
@Composable
fun ConfigurableBareButton(
    state: ButtonConfig,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Medium,
    type: BareButtonColorType = BareButtonColorType.Brand,
    buttonContentColor: Color = getBareButtonContentColor(type),
    buttonContainerColor: Color = getBareButtonContainerColor(type),
    buttonDisabledContentColor: Color = getBareButtonDisabledContentColor(type),
    disabledButtonContainerColor: Color = getBareButtonDisabledContainerColor(type),
    textStyle: TextStyle = constellationButtonTextStyle(),
    shape: Shape = constellationButtonShape(),
    contentPadding: PaddingValues = bareButtonContentPadding(buttonSize = size),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    horizontalPadding: Dp = ConstellationThemeValues.size.spacing.none,
    verticalPadding: Dp = ConstellationThemeValues.size.spacing.none,
    onClick: () -> Unit
) {
    // The ripple is derived from buttonContentColor, so overriding the content color also recolors
    // the ripple; the provider affects only this TextButton subtree.
    CompositionLocalProvider(
        value = LocalRippleConfiguration provides getBareButtonRippleConfiguration(type, buttonContentColor)
    ) {
        // The button is clickable only when enabled is true and disabled is false. When disabled
        // is true, TextButton's disabled content color falls back to the normal content color. The
        // label gets the normal color whenever either flag is true, and gets the disabled text
        // color only when both are false. For example, enabled=false with disabled=true gives a
        // button that does not react to clicks but still shows its regular colors.
        TextButton(
            onClick = onClick,
            modifier = modifier.debugHighlight(),
            enabled = state.enabled && !state.disabled,
            shape = shape,
            colors = ButtonDefaults.textButtonColors(
                containerColor = buttonContainerColor,
                contentColor = buttonContentColor,
                disabledContainerColor = disabledButtonContainerColor,
                // In the disabled state the content keeps its regular color
                disabledContentColor = if (state.disabled) buttonContentColor else buttonDisabledContentColor
            ),
            contentPadding = contentPadding,
            interactionSource = interactionSource,
            content = {
                BareButtonLabel(
                    buttonConfig = state,
                    contentColor = if (state.enabled || state.disabled) buttonContentColor
                    else buttonDisabledContentColor,
                    textStyle = textStyle,
                    overflow = overflow,
                    maxLines = maxLines,
                    horizontalPadding = horizontalPadding,
                    verticalPadding = verticalPadding
                )
            }
        )
    }
}

/**
 * Each color type reads the bg token of its own buttonBare palette entry in colorT3.
 */
@Composable
fun getBareButtonContainerColor(
    colorType: BareButtonColorType
): Color = when (colorType) {
    BareButtonColorType.Brand -> ConstellationThemeValues.colorT3.buttonBareBrand.bg
    BareButtonColorType.BrandAlt -> ConstellationThemeValues.colorT3.buttonBareBrandAlt.bg
    BareButtonColorType.Neutral -> ConstellationThemeValues.colorT3.buttonBareNeutral.bg
    BareButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.buttonBareNeutralOnImpact.bg
    BareButtonColorType.NeutralFixedOnImpact -> ConstellationThemeValues.colorT3.buttonBareNeutralFixedOnImpact.bg
}

/**
 * The text token returned here is also the seed for the ripple color in ConfigurableBareButton.
 */
@Composable
fun getBareButtonContentColor(
    colorType: BareButtonColorType
): Color = when (colorType) {
    BareButtonColorType.Brand -> ConstellationThemeValues.colorT3.buttonBareBrand.text
    BareButtonColorType.BrandAlt -> ConstellationThemeValues.colorT3.buttonBareBrandAlt.text
    BareButtonColorType.Neutral -> ConstellationThemeValues.colorT3.buttonBareNeutral.text
    BareButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.buttonBareNeutralOnImpact.text
    BareButtonColorType.NeutralFixedOnImpact -> ConstellationThemeValues.colorT3.buttonBareNeutralFixedOnImpact.text
}

/**
 * These are the same bg tokens that getBareButtonContainerColor returns, so the container does not
 * change color when the button is disabled.
 */
@Composable
fun getBareButtonDisabledContainerColor(
    colorType: BareButtonColorType
): Color = when (colorType) {
    BareButtonColorType.Brand -> ConstellationThemeValues.colorT3.buttonBareBrand.bg
    BareButtonColorType.BrandAlt -> ConstellationThemeValues.colorT3.buttonBareBrandAlt.bg
    BareButtonColorType.Neutral -> ConstellationThemeValues.colorT3.buttonBareNeutral.bg
    BareButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.buttonBareNeutralOnImpact.bg
    BareButtonColorType.NeutralFixedOnImpact -> ConstellationThemeValues.colorT3.buttonBareNeutralFixedOnImpact.bg
}

/**
 * All five color types resolve to the same action disabled text color, which the label uses only
 * when both state flags are false.
 */
@Composable
fun getBareButtonDisabledContentColor(
    colorType: BareButtonColorType
): Color = when (colorType) {
    BareButtonColorType.Brand -> ConstellationThemeValues.color.textColors.action.disabled
    BareButtonColorType.BrandAlt -> ConstellationThemeValues.color.textColors.action.disabled
    BareButtonColorType.Neutral -> ConstellationThemeValues.color.textColors.action.disabled
    BareButtonColorType.NeutralOnImpact -> ConstellationThemeValues.color.textColors.action.disabled
    BareButtonColorType.NeutralFixedOnImpact -> ConstellationThemeValues.color.textColors.action.disabled
}

/**
 * Brand and BrandAlt use the high-contrast ripple. Neutral, NeutralOnImpact and
 * NeutralFixedOnImpact fall to the else branch and use the standard ripple. Both ripples are built
 * from the button's content color.
 */
@Composable
fun getBareButtonRippleConfiguration(
    colorType: BareButtonColorType,
    buttonContentColor: Color
): RippleConfiguration = when (colorType) {
    BareButtonColorType.Brand,
    BareButtonColorType.BrandAlt -> {
        highContrastRippleConfiguration(
            buttonContentColor
        )
    }

    else -> rippleConfiguration(
        buttonContentColor
    )
}
