/*
 * Deprecated Material 3 icon buttons whose default colors and sizes come from ConstellationTheme,
 * each installing a caller-chosen ripple theme around the Material button. SecondaryIconButton
 * draws an outlined button whose border color follows the enabled state. TertiaryIconButton swaps
 * in the tertiary content and border colors and delegates to SecondaryIconButton. One
 * BareTertiaryIconButton overload wraps a borderless IconButton with a content slot; the other
 * derives enabled from IconButtonState and fills that slot with IconButtonContent at the small
 * icon size.
 */
package com.galvedex.android.constellation.lib.compose.m3.button.icon

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.galvedex.android.constellation.lib.compose.m3.ButtonRipple
import app.theme4.ConstellationTheme
import app.theme4.debugHighlight

/**
 * The default rippleTheme is built from the contentColor argument, so passing a custom
 * contentColor also tints the ripple unless rippleTheme is given too; the interactionSource is
 * handed to the Material button, so callers holding it can observe presses.
 */
@Deprecated("This icon button is deprecated")
@Composable
fun SecondaryIconButton(
    state: IconButtonState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = ConstellationTheme.colors.secondaryIconButton.contentColor.value,
    containerColor: Color = ConstellationTheme.colors.secondaryIconButton.containerColor.value,
    disabledContentColor: Color = ConstellationTheme.colors.secondaryIconButton.disabledContentColor.disabledValue,
    borderColor: Color = ConstellationTheme.colors.secondaryIconButton.borderColor.value,
    borderWidth: Dp = ConstellationTheme.sizes.iconButton.borderWidth,
    rippleTheme: RippleTheme = ButtonRipple(contentColor),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The rippleTheme is provided through LocalRippleTheme for this subtree only, so the outlined
    // button's ripple reads it while the surrounding composition keeps its own value.
    CompositionLocalProvider(
        LocalRippleTheme provides rippleTheme
    ) {
        // The disabled container color always comes from the theme's disabled value and has no
        // parameter, unlike the other colors.
        OutlinedIconButton(
            onClick = onClick,
            modifier = modifier.debugHighlighter,
            enabled = state.isEnabled,
            colors = IconButtonDefaults.filledIconButtonColors(
                containerColor = containerColor,
                contentColor = contentColor,
                disabledContainerColor = ConstellationTheme.colors.secondaryIconButton.containerColor.disabledValue,
                disabledContentColor = disabledContentColor,
            ),
            border = BorderStroke(
                borderWidth,
                if (state.isEnabled) {
                    borderColor
                } else {
                    // A disabled button's border reuses disabledContentColor rather than a
                    // separate disabled border color, so its outline matches its disabled icon
                    // tint.
                    disabledContentColor
                }
            ),
            interactionSource = interactionSource
        ) {
            // IconButtonContent gets the state and both content colors; its size is fixed to the
            // theme's small base size, independent of the caller's modifier, which applies only to
            // the button itself.
            IconButtonContent(
                state = state,
                contentColor = contentColor,
                disabledContentColor = disabledContentColor,
                modifier = Modifier.size(ConstellationTheme.sizes.iconButton.sizeSmall.base)
            )
        }
    }
}

/**
 * A [SecondaryIconButton] using the tertiary content and border colors
 */
@Deprecated(
    "Use [BareTertiaryIconButton] instead",
)
@Composable
fun TertiaryIconButton(
    state: IconButtonState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = ConstellationTheme.colors.tertiaryIconButton.contentColor.value,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Only the content color, the modifier and the interaction source come from the caller; the
    // border color is taken from the tertiary palette, and every other argument falls back to
    // SecondaryIconButton's defaults, including a ripple built from the contentColor passed here.
    SecondaryIconButton(
        state = state,
        onClick = onClick,
        modifier = modifier.debugHighlighter,
        contentColor = contentColor,
        borderColor = ConstellationTheme.colors.tertiaryIconButton.borderColor.value,
        interactionSource = interactionSource
    )
}

/**
 * An icon button without a border
 */
@Deprecated("This icon button is deprecated")
@Composable
fun BareTertiaryIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentColor: Color = ConstellationTheme.colors.bareTertiaryIconButton.contentColor().value,
    disabledContentColor: Color = ConstellationTheme.colors.bareTertiaryIconButton.contentColor().disabledValue,
    rippleTheme: RippleTheme = ButtonRipple(contentColor),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit,
) {
    // This overload takes caller-supplied content and a plain enabled flag that defaults to true;
    // both container colors are read from the bareTertiaryIconButton palette and cannot be
    // overridden.
    CompositionLocalProvider(
        LocalRippleTheme provides rippleTheme
    ) {
        IconButton(
            onClick = onClick,
            modifier = modifier.debugHighlighter,
            enabled = enabled,
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = ConstellationTheme.colors.bareTertiaryIconButton.containerColor().value,
                contentColor = contentColor,
                disabledContainerColor = ConstellationTheme.colors.bareTertiaryIconButton.containerColor().disabledValue,
                disabledContentColor = disabledContentColor,
            ),
            interactionSource = interactionSource,
            content = content
        )
    }
}

/**
 * An icon button without a border
 */
@Deprecated("This icon button is deprecated")
@Composable
fun BareTertiaryIconButton(
    state: IconButtonState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = ConstellationTheme.colors.bareTertiaryIconButton.contentColor().value,
    disabledContentColor: Color = ConstellationTheme.colors.bareTertiaryIconButton.contentColor().disabledValue,
    rippleTheme: RippleTheme = ButtonRipple(contentColor),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // This overload delegates to the content-slot overload, turning state.isEnabled into its
    // enabled flag; contentColor and disabledContentColor go both to the button colors and to
    // IconButtonContent, so the button and its content get the same pair of colors.
    BareTertiaryIconButton(
        modifier = modifier,
        enabled = state.isEnabled,
        onClick = onClick,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor,
        rippleTheme = rippleTheme,
        interactionSource = interactionSource
    ) {
        IconButtonContent(
            state = state,
            contentColor = contentColor,
            disabledContentColor = disabledContentColor,
            modifier = Modifier.size(ConstellationTheme.sizes.iconButton.sizeSmall.base)
        )
    }
}
