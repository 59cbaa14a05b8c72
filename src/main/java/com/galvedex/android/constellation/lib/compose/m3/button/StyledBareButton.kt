/*
 * Builds a text-only Material 3 button whose colors, ripple, padding and icon sizing come from
 * ConstellationTheme tokens picked by a BareButtonColorType. StyledBareButton fixes the icon size
 * and forwards everything else to ConfigurableBareButton. ConfigurableBareButton resolves its
 * color defaults through the four getBareButton*Color lookups, provides a ripple theme to its
 * subtree and wraps a TextButton around ButtonContent. The enabled and loading flags in
 * BareButtonConfig decide both clickability and which content color is drawn, so a loading button
 * refuses clicks but keeps its normal content color.
 */
package com.galvedex.android.constellation.lib.compose.m3.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.ButtonDefaults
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
import com.galvedex.android.constellation.lib.compose.m3.ButtonRipple
import app.theme4.ConstellationTheme
import app.theme4.debugHighlight

/**
 * A standard-sized (medium), overridable styled bare button that assembles m3 `TextButton` primitive
 * with appropriate tokens based on the [BareButtonColorType].
 *
 * [state] - BareButtonConfig needed to control the label, icon, disabled and loading state
 * [modifier] - Modifier for the bare button
 * [colorType] - determines the intended location the bare button will be placed.
 * [onClick] - callback for button click
 */
@Composable
fun StyledBareButton(
    state: BareButtonConfig,
    modifier: Modifier = Modifier,
    buttonSize: ButtonSize = ButtonSize.Medium,
    colorType: BareButtonColorType = BareButtonColorType.Brand,
    textStyle: TextStyle = ButtonTextDefaults.textStyle(),
    shape: Shape = ButtonTextDefaults.shape(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Integer.MAX_VALUE,
    onClick: () -> Unit,
) {
    // iconSize gets the same theme value that is ConfigurableBareButton's own default.
    // iconToLabelGap, all four colors, the ripple theme and the content padding fall back to that
    // function's defaults, so they follow colorType and buttonSize.
    ConfigurableBareButton(
        state = state,
        modifier = modifier,
        colorType = colorType,
        buttonSize = buttonSize,
        textStyle = textStyle,
        shape = shape,
        interactionSource = interactionSource,
        onClick = onClick,
        overflow = overflow,
        maxLines = maxLines,
        iconSize = ConstellationTheme.dimensions.button.icon.size
    )
}

/**
 * A standard-sized (medium), overridable styled bare button that assembles m3 `TextButton` primitive
 * with appropriate tokens based on the [BareButtonColorType].
 *
 * [state] - BareButtonConfig needed to control the label, icon, disabled and loading state
 * [modifier] - Modifier for the bare button
 * [buttonSize] - size for the bare button
 * [colorType] - determines the intended location the bare button will be placed.
 * [onClick] - callback for button click
 * [iconToLabelGap] - custom spacing value between the label and icon
 * [iconSize] - custom size value for the icon
 */
@Suppress("LongParameterList")
@Composable
fun ConfigurableBareButton(
    state: BareButtonConfig,
    modifier: Modifier = Modifier,
    buttonSize: ButtonSize = ButtonSize.Medium,
    colorType: BareButtonColorType = BareButtonColorType.Brand,
    contentColor: Color = getBareButtonContentColor(
        colorType = colorType,
    ),
    containerColor: Color = getBareButtonContainerColor(
        colorType = colorType,
    ),
    disabledContentColor: Color = getBareButtonDisabledContentColor(
        colorType = colorType,
    ),
    disabledContainerColor: Color = getBareButtonDisabledContainerColor(
        colorType = colorType,
    ),
    rippleTheme: RippleTheme = ButtonRipple.rippleTheme(
        color = contentColor
    ),
    textStyle: TextStyle = ButtonTextDefaults.textStyle(),
    shape: Shape = ButtonTextDefaults.shape(),
    contentPadding: PaddingValues = ButtonTextDefaults.contentPadding(buttonSize = buttonSize),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Integer.MAX_VALUE,
    iconToLabelGap: Dp = ConstellationTheme.dimensions.button.icon.gap,
    iconSize: Dp = ConstellationTheme.dimensions.button.icon.size,
    onClick: () -> Unit,
) {
    // Default parameters are evaluated in declaration order. This lets rippleTheme's default read
    // the already-resolved contentColor, including a caller's override, and lets contentPadding's
    // default read buttonSize; a parameter cannot reference one declared after it. The ripple
    // theme applies only to composables inside this block.
    CompositionLocalProvider(LocalRippleTheme provides rippleTheme) {
        // Loading disables clicks even when isEnabled is true. The four colors are passed by
        // position, so they must stay in buttonColors' order: container, content, disabled
        // container, disabled content. Example: with isEnabled=true and isLoading=true the button
        // is disabled, so it draws disabledContainerColor behind contentColor. With both flags
        // false it draws disabledContainerColor behind disabledContentColor.
        TextButton(
            onClick = onClick,
            modifier = modifier.debugHighlight(),
            enabled = state.isEnabled && !state.isLoading,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor,
                contentColor,
                disabledContainerColor,
                if (state.isLoading) contentColor else disabledContentColor,
            ),
            contentPadding = contentPadding,
            interactionSource = interactionSource,
        ) {
            // This rule gives the same content color as the TextButton colors above in all four
            // flag combinations. For example, isEnabled=false and isLoading=true yields
            // contentColor in both places, so a change to one must be matched in the other.
            ButtonContent(
                state = state,
                contentColor = if (state.isEnabled || state.isLoading) contentColor else disabledContentColor,
                textStyle = textStyle,
                overflow = overflow,
                maxLines = maxLines,
                contentPadding = contentPadding,
                iconToLabelGap = iconToLabelGap,
                iconSize = iconSize
            )
        }
    }
}

/**
 * Returns the default-state content color for each color type. The when is an expression and must
 * cover every BareButtonColorType, so a new type needs a branch here and in the three sibling
 * lookups.
 */
@Composable
fun getBareButtonContentColor(colorType: BareButtonColorType): Color = when (colorType) {
    BareButtonColorType.Brand -> ConstellationTheme.buttonColors.brand.content.default
    BareButtonColorType.BrandAlt -> ConstellationTheme.buttonColors.brandAlt.content.default
    BareButtonColorType.Neutral -> ConstellationTheme.buttonColors.neutral.content.default
    BareButtonColorType.NeutralOnImpact -> ConstellationTheme.buttonColors.neutralOnImpact.content.default
    BareButtonColorType.NeutralFixedOnImpact -> ConstellationTheme.buttonColors.neutralFixedOnImpact.content.default
}

/**
 * Used as the TextButton's container color only while the button is enabled, that is, enabled and
 * not loading.
 */
@Composable
fun getBareButtonContainerColor(colorType: BareButtonColorType): Color = when (colorType) {
    BareButtonColorType.Brand -> ConstellationTheme.buttonColors.brand.container.default
    BareButtonColorType.BrandAlt -> ConstellationTheme.buttonColors.brandAlt.container.default
    BareButtonColorType.Neutral -> ConstellationTheme.buttonColors.neutral.container.default
    BareButtonColorType.NeutralOnImpact -> ConstellationTheme.buttonColors.neutralOnImpact.container.default
    BareButtonColorType.NeutralFixedOnImpact -> ConstellationTheme.buttonColors.neutralFixedOnImpact.container.default
}

/**
 * Shown only when the button is neither enabled nor loading, because loading substitutes
 * contentColor.
 */
@Composable
fun getBareButtonDisabledContentColor(colorType: BareButtonColorType): Color = when (colorType) {
    BareButtonColorType.Brand -> ConstellationTheme.buttonColors.brand.content.disabled
    BareButtonColorType.BrandAlt -> ConstellationTheme.buttonColors.brandAlt.content.disabled
    BareButtonColorType.Neutral -> ConstellationTheme.buttonColors.neutral.content.disabled
    BareButtonColorType.NeutralOnImpact -> ConstellationTheme.buttonColors.neutralOnImpact.content.disabled
    BareButtonColorType.NeutralFixedOnImpact -> ConstellationTheme.buttonColors.neutralFixedOnImpact.content.disabled
}

/**
 * Also drawn while loading, since loading disables the TextButton even when isEnabled is true.
 */
@Composable
fun getBareButtonDisabledContainerColor(colorType: BareButtonColorType): Color = when (colorType) {
    BareButtonColorType.Brand -> ConstellationTheme.buttonColors.brand.container.disabled
    BareButtonColorType.BrandAlt -> ConstellationTheme.buttonColors.brandAlt.container.disabled
    BareButtonColorType.Neutral -> ConstellationTheme.buttonColors.neutral.container.disabled
    BareButtonColorType.NeutralOnImpact -> ConstellationTheme.buttonColors.neutralOnImpact.container.disabled
    BareButtonColorType.NeutralFixedOnImpact -> ConstellationTheme.buttonColors.neutralFixedOnImpact.container.disabled
}
