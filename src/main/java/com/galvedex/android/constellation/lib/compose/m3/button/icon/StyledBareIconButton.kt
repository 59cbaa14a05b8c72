package com.galvedex.android.constellation.lib.compose.m3.button.icon

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.galvedex.android.constellation.lib.compose.m3.ButtonRipple
import app.theme4.ConstellationTheme
import com.galvedex.android.constellation.lib.compose.m3.debugHighlighter
import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonColorType
import com.galvedex.android.constellation.lib.compose.m3.button.getBareButtonContainerColor
import com.galvedex.android.constellation.lib.compose.m3.button.getBareButtonContentColor
import com.galvedex.android.constellation.lib.compose.m3.button.getBareButtonDisabledContainerColor
import com.galvedex.android.constellation.lib.compose.m3.button.getBareButtonDisabledContentColor

/**
 * Only the color type is exposed here. All four colors and the ripple come from the
 * ConfigurableBareIconButton defaults.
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
 * The color defaults derive from colorType, so changing colorType alone restyles every color. An
 * explicit color argument still wins.
 */
@Composable
internal fun ConfigurableBareIconButton(
    state: IconButtonState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colorType: BareButtonColorType = BareButtonColorType.Brand,
    contentColor: Color = colorType.getBareButtonContentColor(),
    containerColor: Color = colorType.getBareButtonContainerColor(),
    disabledContentColor: Color = colorType.getBareButtonDisabledContentColor(),
    disabledContainerColor: Color = colorType.getBareButtonDisabledContainerColor(),
    rippleTheme: RippleTheme = com.galvedex.android.constellation.lib.compose.m3.ButtonRipple(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The ripple theme is provided to the button through the composition local
    CompositionLocalProvider(LocalRippleTheme provides rippleTheme) {
        // Enabled comes from the same state that picks the icon tint, so click handling and icon
        // color stay in step.
        IconButton(
            onClick = onClick,
            modifier = modifier.debugHighlighter(),
            enabled = state.isEnabled,
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = containerColor,
                contentColor = contentColor,
                disabledContainerColor = disabledContainerColor,
                disabledContentColor = disabledContentColor
            ),
            interactionSource = interactionSource
        ) {
            // The content and disabled colors are passed again because IconButtonContent sets its
            // own tint, which replaces the color IconButton supplies to its content.
            IconButtonContent(
                state = state,
                contentColor = contentColor,
                disabledContentColor = disabledContentColor,
                modifier = Modifier.size(ConstellationTheme.value.sizes.iconSizes.iconSize)
            )
        }
    }
}
