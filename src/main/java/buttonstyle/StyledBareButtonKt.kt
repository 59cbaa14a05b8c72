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
import androidx.compose.ui.text.style.r_2
import androidx.compose.ui.text.t0_2
import androidx.compose.ui.unit.Dp
import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonColorType
import com.galvedex.android.constellation.lib.compose.m3.button.ButtonSize
import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight
import app.theme4.highContrastRippleConfiguration
import app.theme4.rippleConfiguration

@Composable
fun StyledBareButton(
    state: ButtonConfig,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Medium,
    type: BareButtonColorType = BareButtonColorType.Brand,
    textStyle: t0_2 = constellationButtonTextStyle,
    shape: Shape = constellationButtonShape(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    overflow: Int = r_2.Companion.a(),
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit
) {
    // verticalPadding is passed the same theme value as its default. Colors, content padding and
    // horizontal padding come from the defaults for type and size.
    ConfigurableBareButton(
        state = state,
        modifier = modifier,
        size = size,
        type = type,
        textStyle = textStyle,
        shape = shape,
        verticalPadding = ConstellationThemeValues.sizeT3.spacing.buttonPadding.vertical,
        interactionSource = interactionSource,
        overflow = overflow,
        maxLines = maxLines,
        onClick = onClick
    )
}

/**
 * The four color defaults are derived from type, so changing type restyles all of them unless a
 * color is passed explicitly. size only feeds the contentPadding default, so passing
 * contentPadding makes size have no effect. The maxLines default of Int.MAX_VALUE places no line
 * limit on the label.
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
    textStyle: t0_2 = constellationButtonTextStyle,
    shape: Shape = constellationButtonShape(),
    contentPadding: PaddingValues = bareButtonContentPadding(buttonSize = size),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    overflow: Int = r_2.Companion.a(),
    maxLines: Int = Int.MAX_VALUE,
    horizontalPadding: Dp = ConstellationThemeValues.sizeT3.spacing.buttonPadding.horizontal,
    verticalPadding: Dp = ConstellationThemeValues.sizeT3.spacing.buttonPadding.vertical,
    onClick: () -> Unit
) {
    // The ripple is provided around TextButton so the button's indication picks it up. It is
    // tinted from buttonContentColor, so overriding the content color also changes the ripple.
    CompositionLocalProvider(
        value = LocalRippleConfiguration provides getBareButtonRippleConfiguration(type, buttonContentColor)
    ) {
        // The button is disabled when enabled is false or disabled is true. The label keeps the
        // regular content color whenever disabled is true, even if enabled is also true. It falls
        // back to the disabled content color only when enabled is false and disabled is false.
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
                    contentPadding = contentPadding,
                    horizontalPadding = horizontalPadding,
                    verticalPadding = verticalPadding
                )
            }
        )
    }
}

/**
 * These color getters have no else branch, so adding a BareButtonColorType entry fails compilation
 * until each getter maps it.
 */
@Composable
fun getBareButtonContainerColor(
    colorType: BareButtonColorType
): Color = when (colorType) {
    BareButtonColorType.Brand -> ConstellationThemeValues.colorT3.brand.container.enabled
    BareButtonColorType.BrandAlt -> ConstellationThemeValues.colorT3.brandAlt.container.enabled
    BareButtonColorType.Neutral -> ConstellationThemeValues.colorT3.neutral.container.enabled
    BareButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.neutralOnImpact.container.enabled
    BareButtonColorType.NeutralFixedOnImpact -> ConstellationThemeValues.colorT3.neutralFixedOnImpact.container.enabled
}

@Composable
fun getBareButtonContentColor(
    colorType: BareButtonColorType
): Color = when (colorType) {
    BareButtonColorType.Brand -> ConstellationThemeValues.colorT3.brand.content.enabled
    BareButtonColorType.BrandAlt -> ConstellationThemeValues.colorT3.brandAlt.content.enabled
    BareButtonColorType.Neutral -> ConstellationThemeValues.colorT3.neutral.content.enabled
    BareButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.neutralOnImpact.content.enabled
    BareButtonColorType.NeutralFixedOnImpact -> ConstellationThemeValues.colorT3.neutralFixedOnImpact.content.enabled
}

@Composable
fun getBareButtonDisabledContainerColor(
    colorType: BareButtonColorType
): Color = when (colorType) {
    BareButtonColorType.Brand -> ConstellationThemeValues.colorT3.brand.container.disabled
    BareButtonColorType.BrandAlt -> ConstellationThemeValues.colorT3.brandAlt.container.disabled
    BareButtonColorType.Neutral -> ConstellationThemeValues.colorT3.neutral.container.disabled
    BareButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.neutralOnImpact.container.disabled
    BareButtonColorType.NeutralFixedOnImpact -> ConstellationThemeValues.colorT3.neutralFixedOnImpact.container.disabled
}

@Composable
fun getBareButtonDisabledContentColor(
    colorType: BareButtonColorType
): Color = when (colorType) {
    BareButtonColorType.Brand -> ConstellationThemeValues.colorT3.brand.content.disabled
    BareButtonColorType.BrandAlt -> ConstellationThemeValues.colorT3.brandAlt.content.disabled
    BareButtonColorType.Neutral -> ConstellationThemeValues.colorT3.neutral.content.disabled
    BareButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.neutralOnImpact.content.disabled
    BareButtonColorType.NeutralFixedOnImpact -> ConstellationThemeValues.colorT3.neutralFixedOnImpact.content.disabled
}

/**
 * Brand and BrandAlt get the high-contrast ripple. Every other type, including any entry added
 * later, falls to the standard ripple through else without a compile error.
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
