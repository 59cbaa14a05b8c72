/*
 * Draws an outlined icon button whose colours, outline and press ripple all come from the getters
 * for one OutlinedButtonColorType, with the border colour switching on the state's isEnabled. The
 * content and disabled-content colours are resolved once and shared by the ripple, the button
 * colours and IconButtonContent, so all three agree. Clicks and enablement come straight from the
 * IconButtonState.
 */
package com.galvedex.android.constellation.lib.compose.m3.button.icon

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight
import com.galvedex.android.constellation.lib.compose.m3.button.OutlinedButtonColorType
import buttonstyle.getOutlinedButtonBorderColor
import buttonstyle.getOutlinedButtonContainerColor
import buttonstyle.getOutlinedButtonContentColor
import buttonstyle.getOutlinedButtonDisabledBorderColor
import buttonstyle.getOutlinedButtonDisabledContainerColor
import buttonstyle.getOutlinedButtonDisabledContentColor
import buttonstyle.getOutlinedButtonRippleConfiguration

/**
 * An icon button inside an outline, in the colours of the outlined button of [colorType]; the
 * outline takes the disabled border colour while the state is disabled.
 */
@Composable
fun StyledOutlinedIconButton(
    state: IconButtonState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colorType: OutlinedButtonColorType = OutlinedButtonColorType.Neutral,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Read once here because the ripple configuration below is built from this same colour, and
    // the inner content needs it too.
    val contentColor = getOutlinedButtonContentColor(colorType)
    val disabledContentColor = getOutlinedButtonDisabledContentColor(colorType)
    // The ripple configuration is provided around OutlinedIconButton so its press ripple follows
    // colorType rather than whatever configuration encloses this call.
    CompositionLocalProvider(
        LocalRippleConfiguration provides getOutlinedButtonRippleConfiguration(colorType, contentColor)
    ) {
        // The outline colour is chosen from state.isEnabled in the border argument, because the
        // colours argument only covers container and content.
        OutlinedIconButton(
            onClick = onClick,
            modifier = modifier.debugHighlight(),
            enabled = state.isEnabled,
            colors = IconButtonDefaults.outlinedIconButtonColors(
                containerColor = getOutlinedButtonContainerColor(colorType),
                contentColor = contentColor,
                disabledContainerColor = getOutlinedButtonDisabledContainerColor(colorType),
                disabledContentColor = disabledContentColor,
            ),
            border = BorderStroke(
                ConstellationThemeValues.sizeT3.button.border,
                if (state.isEnabled) getOutlinedButtonBorderColor(colorType) else getOutlinedButtonDisabledBorderColor(colorType)
            ),
            interactionSource = interactionSource
        ) {
            // The content gets both colours directly, and its icon is sized to the theme's medium
            // icon size.
            IconButtonContent(
                state = state,
                contentColor = contentColor,
                disabledContentColor = disabledContentColor,
                modifier = Modifier.size(ConstellationThemeValues.icon.md)
            )
        }
    }
}
