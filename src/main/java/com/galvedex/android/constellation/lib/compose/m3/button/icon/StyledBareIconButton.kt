/*
 * Renders a borderless Material 3 icon button whose colors default to those of a
 * BareButtonColorType. StyledBareIconButton only forwards to ConfigurableBareIconButton.
 * ConfigurableBareIconButton installs a ripple configuration, wraps IconButton with the resolved
 * container and content colors, and hands drawing to IconButtonContent. The state's enabled flag
 * drives both whether the button is enabled and which tint the icon gets. The same enabled and
 * disabled content colors go to both, so the button and the icon agree.
 */
package com.galvedex.android.constellation.lib.compose.m3.button.icon

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight
import app.theme4.rippleConfiguration
import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonColorType
import buttonstyle.getBareButtonContainerColor
import buttonstyle.getBareButtonContentColor
import buttonstyle.getBareButtonDisabledContainerColor
import buttonstyle.getBareButtonDisabledContentColor

/**
 * Exposes no color or ripple overrides, so every color and the ripple come from colorType's
 * defaults; only the interaction source can be supplied.
 */
@Composable
internal fun StyledBareIconButton(
    state: IconButtonState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colorType: BareButtonColorType = BareButtonColorType.Brand,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    ConfigurableBareIconButton(
        state = state,
        onClick = onClick,
        modifier = modifier,
        colorType = colorType,
        interactionSource = interactionSource
    )
}

/**
 * Default arguments are evaluated in order, so each color default follows colorType and the ripple
 * default follows the resolved contentColor. Overriding contentColor therefore also changes the
 * ripple unless rippleConfiguration is passed as well.
 */
@Composable
internal fun ConfigurableBareIconButton(
    state: IconButtonState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colorType: BareButtonColorType = BareButtonColorType.Brand,
    contentColor: Color = getBareButtonContentColor(colorType),
    containerColor: Color = getBareButtonContainerColor(colorType),
    disabledContentColor: Color = getBareButtonDisabledContentColor(colorType),
    disabledContainerColor: Color = getBareButtonDisabledContainerColor(colorType),
    rippleConfiguration: RippleConfiguration = rippleConfiguration(contentColor),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The ripple theme is provided to the button through the composition local
    CompositionLocalProvider(LocalRippleConfiguration provides rippleConfiguration) {
        IconButton(
            onClick = onClick,
            modifier = modifier.debugHighlight(),
            enabled = state.isEnabled,
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = containerColor,
                contentColor = contentColor,
                disabledContainerColor = disabledContainerColor,
                disabledContentColor = disabledContentColor
            ),
            interactionSource = interactionSource
        ) {
            // The caller's modifier applies to the button, while the icon always takes the theme's
            // md icon size.
            IconButtonContent(
                state = state,
                contentColor = contentColor,
                disabledContentColor = disabledContentColor,
                modifier = Modifier.size(ConstellationThemeValues.icon.md)
            )
        }
    }
}
