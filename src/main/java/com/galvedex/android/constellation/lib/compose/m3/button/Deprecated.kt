/*
 * Material 3 button composables, marked deprecated, that draw a button from a BareButtonConfig's
 * enabled and loading flags and pass label drawing to ButtonContent. Both button kinds derive the
 * same two things from the config. The button is clickable only when it is enabled and not
 * loading. While it is loading, its disabled colors are replaced with the enabled ones, so it
 * looks active but ignores taps. The shorter LabelButton overload only forwards to the longer one,
 * adding a theme icon size, and the longer one installs the ripple theme before drawing a
 * TextButton.
 */
package com.galvedex.android.constellation.lib.compose.m3.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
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

import app.theme4.ConstellationTheme
import app.theme4.debugHighlight
import com.galvedex.android.constellation.lib.compose.m3.rememberRippleTheme

/**
 * Filled button whose colors default to the theme's primary container and content colors; the
 * interaction source default is remembered at each call site, so it survives recomposition.
 */
@Deprecated(
    message = "Do use PrimaryButton() with ButtonState instead"
)
@Composable
fun PrimaryButton(
    state: BareButtonConfig,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = buttonShape(),
    contentPadding: PaddingValues = buttonContentPadding(ButtonSize.Medium),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    containerColor: Color = ConstellationTheme.colors.primary().container().enabled(),
    contentColor: Color = ConstellationTheme.colors.primary().content().enabled(),
    disabledContainerColor: Color = ConstellationTheme.colors.primary().container().disabled(),
    disabledContentColor: Color = ConstellationTheme.colors.primary().content().disabled(),
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    // For example, enabled true with loading true gives enabled = false here, so Button uses its
    // disabled colors, which the when blocks below set to containerColor and contentColor.
    Button(
        onClick = onClick,
        modifier = modifier.debugHighlight(),
        enabled = state.isEnabled() && !state.isLoading(),
        shape = shape,
        // While loading the button is disabled but keeps its enabled colors.
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = when {
                state.isLoading() -> containerColor
                else -> disabledContainerColor
            },
            disabledContentColor = when {
                state.isLoading() -> contentColor
                else -> disabledContentColor
            }
        ),
        elevation = elevation,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        ButtonContent(
            state = state,
            contentColor = when {
                // ButtonContent gets the disabled content color only for a button that is disabled
                // and not loading; enabled false with loading true still gets contentColor,
                // matching the colors given to Button above.
                !state.isEnabled() && !state.isLoading() -> disabledContentColor
                else -> contentColor
            },
            overflow = overflow,
            maxLines = maxLines,
            contentPadding = contentPadding,
        )
    }
}

/**
 * Leaves the icon-to-label gap at the longer overload's theme default and fills in only the icon
 * size from the theme.
 */
@Deprecated(
    message = "do use LabelButton with ButtonState instead"
)
@Composable
fun LabelButton(
    state: BareButtonConfig,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = ConstellationTheme.colors.button().content().enabled(),
    disabledContentColor: Color = ConstellationTheme.colors.button().content().disabled(),
    textStyle: TextStyle = buttonTextStyle(),
    shape: Shape = buttonShape(),
    contentPadding: PaddingValues = labelButtonContentPadding(ButtonSize.Medium),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    rippleTheme: RippleTheme = rememberRippleTheme(contentColor),
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Passing iconSize by name picks the overload that declares that parameter, so this call
    // forwards instead of calling itself.
    LabelButton(
        state = state,
        onClick = onClick,
        modifier = modifier,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor,
        textStyle = textStyle,
        shape = shape,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        rippleTheme = rippleTheme,
        overflow = overflow,
        maxLines = maxLines,
        iconSize = ConstellationTheme.sizes.button().label().iconSize(),
    )
}

@Deprecated(
    message = "Do use PrimaryButton() with a ButtonState instead"
)
@Composable
fun LabelButton(
    state: BareButtonConfig,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = ConstellationTheme.colors.button().content().enabled(),
    disabledContentColor: Color = ConstellationTheme.colors.button().content().disabled(),
    textStyle: TextStyle = buttonTextStyle(),
    shape: Shape = buttonShape(),
    contentPadding: PaddingValues = labelButtonContentPadding(ButtonSize.Medium),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    rippleTheme: RippleTheme = rememberRippleTheme(contentColor),
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    iconToLabelGap: Dp = ConstellationTheme.sizes.button().label().iconToLabelGap(),
    iconSize: Dp = ConstellationTheme.sizes.button().label().iconSize()
) {
    // Every composable inside this block reads rippleTheme from LocalRippleTheme, which is how the
    // TextButton's press ripple gets it; by default it is the one remembered for contentColor.
    CompositionLocalProvider(
        LocalRippleTheme provides rippleTheme
    ) {
        // Container colors come from the theme's button colors rather than from parameters, and
        // unlike PrimaryButton the disabled container color stays in place while loading, so a
        // loading button shows the disabled container behind enabled content.
        TextButton(
            onClick = onClick,
            modifier = modifier.debugHighlight(),
            enabled = state.isEnabled() && !state.isLoading(),
            shape = shape,
            // While loading the button is disabled but keeps its enabled content color.
            colors = ButtonDefaults.textButtonColors(
                containerColor = ConstellationTheme.colors.button().container().enabled(),
                contentColor = contentColor,
                disabledContainerColor = ConstellationTheme.colors.button().container().disabled(),
                disabledContentColor = when {
                    state.isLoading() -> contentColor
                    else -> disabledContentColor
                },
            ),
            contentPadding = contentPadding,
            interactionSource = interactionSource,
        ) {
            // The label and icon follow the same color rule as PrimaryButton, and iconToLabelGap
            // and iconSize set the icon's spacing and size, which the PrimaryButton version leaves
            // to ButtonContent's defaults.
            ButtonContent(
                state = state,
                contentColor = when {
                    !state.isEnabled() && !state.isLoading() -> disabledContentColor
                    else -> contentColor
                },
                textStyle = textStyle,
                overflow = overflow,
                maxLines = maxLines,
                contentPadding = contentPadding,
                iconToLabelGap = iconToLabelGap,
                iconSize = iconSize,
            )
        }
    }
}
