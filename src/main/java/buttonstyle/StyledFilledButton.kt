package buttonstyle

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

import app.theme4.ConstellationTheme
import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight
import app.theme4.highContrastRippleConfiguration
import app.theme4.rippleConfiguration

import com.galvedex.android.constellation.lib.compose.m3.button.ButtonSize
import com.galvedex.android.constellation.lib.compose.m3.button.FilledButtonColorType

/**
 * Configurable filled button.
 *
 * @param content The button's content, given the color its content should be drawn in.
 * @param modifier Modifiers for the button layout.
 * @param enabled Controls the enabled state of the button. When `false`, this button will not
 * be clickable.
 * @param highContrast The high contrast state of the button. While set, the button is not
 * clickable and keeps its enabled colors.
 * @param type The type of filled button color (brand, brand on impact, or caution). Defaults to [FilledButtonColorType.Brand].
 * @param size The visual size of the button. Defaults to [ButtonSize.Medium].
 * @param containerColor The background color to use based on the specified [type]
 * @param contentColor The foreground color to use based on the specified [type]
 * @param disabledContainerColor The disabled background color to use based on the specified [type]
 * @param disabledContentColor The disabled foreground color to use based on the specified [type]
 * @param shape The shape of the button.
 * @param contentPadding The inset padding between the button's boundaries and its content
 * @param interactionSource The interaction source for receiving press, focus, and hover interactions.
 * @param elevation The elevation for shadows and tonal layering.
 * @param onClick The callback to be invoked when this button is clicked.
 */
@Composable
fun ConfigurableFilledButton(
    content: @Composable RowScope.(contentColor: Color) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    highContrast: Boolean = false,
    type: FilledButtonColorType = FilledButtonColorType.Brand,
    size: ButtonSize = ButtonSize.Medium,
    containerColor: Color = getFilledButtonContainerColor(type),
    contentColor: Color = getFilledButtonContentColor(type),
    disabledContainerColor: Color = getFilledButtonDisabledContainerColor(type),
    disabledContentColor: Color = getFilledButtonDisabledContentColor(type),
    shape: Shape = constellationButtonShape(size),
    contentPadding: PaddingValues = constellationButtonContentPadding(size),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    onClick: () -> Unit,
) {

    // The ripple is built from the content color. Only BrandOnImpact gets the high-contrast
    // ripple; every other type gets the standard one.
    val rippleConfiguration =
        getFilledButtonRippleConfiguration(
            type, contentColor
        )

    // Button reads its ripple from this composition local, so the provider must wrap the Button
    // call.
    CompositionLocalProvider(
        LocalRippleConfiguration provides rippleConfiguration,
    ) {
        Button(
            onClick = onClick,
            modifier = modifier.debugHighlight(),
            enabled = enabled && !highContrast,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = containerColor,
                contentColor = contentColor,
                disabledContainerColor = if (highContrast) {
                    containerColor
                } else {
                    disabledContainerColor
                },
                disabledContentColor = if (highContrast) {
                    contentColor
                } else {
                    disabledContentColor
                },
            ),
            elevation = elevation,
            border = null,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
        ) {
            // The content gets the disabled color only when the button is disabled and not high
            // contrast, matching the disabled colors given to Button above.
            content(
                if ((!enabled && !highContrast)) {
                    disabledContentColor
                } else {
                    contentColor
                },
            )
        }
    }
}

/**
 * State-driven variant. enabled stays enabled and isLoading becomes highContrast, so a loading
 * button keeps its enabled colors but ignores clicks. Color defaults follow type, and shape and
 * padding defaults follow size, unless they are passed explicitly.
 */
@Composable
fun ConfigurableFilledButton(
    state: ButtonConfig,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Medium,
    type: FilledButtonColorType = FilledButtonColorType.Brand,
    containerColor: Color = getFilledButtonContainerColor(type),
    contentColor: Color = getFilledButtonContentColor(type),
    disabledContainerColor: Color = getFilledButtonDisabledContainerColor(type),
    disabledContentColor: Color = getFilledButtonDisabledContentColor(type),
    shape: Shape = constellationButtonShape(size),
    contentPadding: PaddingValues = constellationButtonContentPadding(size),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    textStyle: TextStyle = constellationButtonTextStyle(),
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit
){
    ConfigurableFilledButton(
        modifier = modifier,
        content = { _ ->
            BareButtonLabel(
                buttonConfig = state,
                contentColor = if (state.enabled || state.isLoading) {
                    contentColor
                } else {
                    disabledContentColor
                },
                textStyle = textStyle,
                maxLines = maxLines,
            )
        },
        enabled = state.enabled,
        highContrast = state.isLoading,
        onClick = onClick,
        size = size,
        type = type,
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        shape = shape,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        elevation = elevation,
    )
}

/**
 * Takes every color from the theme for the given type and the padding from the size. Only shape,
 * elevation, interaction source and text can be overridden here.
 */
@Composable
fun StyledFilledButton(
    state: ButtonConfig,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Medium,
    type: FilledButtonColorType = FilledButtonColorType.Brand,
    shape: Shape = constellationButtonShape(size),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    textStyle: TextStyle = constellationButtonTextStyle(),
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit
) = ConfigurableFilledButton(
    state = state,
    modifier = modifier,
    size = size,
    type = type,
    shape = shape,
    interactionSource = interactionSource,
    elevation = elevation,
    textStyle = textStyle,
    maxLines = maxLines,
    onClick = onClick,
)

/**
 * Each of these `when` expressions must cover every FilledButtonColorType to compile, so adding a
 * type needs a branch in all four getters. The value is read from ConstellationTheme at
 * composition time.
 */
@Composable
fun getFilledButtonContainerColor(colorType: FilledButtonColorType) = when (colorType) {
    FilledButtonColorType.Brand -> ConstellationTheme.colors.buttonFilledBrand.bg
    FilledButtonColorType.Caution -> ConstellationTheme.colors.buttonFilledCaution.bg
    FilledButtonColorType.BrandOnImpact -> ConstellationTheme.colors.buttonFilledBrandOnImpact.bg
}

@Composable
fun getFilledButtonContentColor(colorType: FilledButtonColorType) = when (colorType) {
    FilledButtonColorType.Brand -> ConstellationTheme.colors.buttonFilledBrand.text
    FilledButtonColorType.Caution -> ConstellationTheme.colors.buttonFilledCaution.text
    FilledButtonColorType.BrandOnImpact -> ConstellationTheme.colors.buttonFilledBrandOnImpact.text
}

@Composable
fun getFilledButtonDisabledContainerColor(colorType: FilledButtonColorType) = when (colorType) {
    FilledButtonColorType.Brand -> ConstellationThemeValues.color.backgroundColors.action.disabled
    FilledButtonColorType.Caution -> ConstellationThemeValues.color.backgroundColors.action.disabled
    FilledButtonColorType.BrandOnImpact -> ConstellationThemeValues.color.backgroundColors.action.disabled
}

@Composable
fun getFilledButtonDisabledContentColor(colorType: FilledButtonColorType) = when (colorType) {
    FilledButtonColorType.Brand -> ConstellationThemeValues.color.textColors.action.disabled
    FilledButtonColorType.Caution -> ConstellationThemeValues.color.textColors.action.disabled
    FilledButtonColorType.BrandOnImpact -> ConstellationThemeValues.color.textColors.action.disabled
}

/**
 * Any type other than BrandOnImpact, including types added later, falls through to the standard
 * ripple.
 */
@Composable
fun getFilledButtonRippleConfiguration(colorType: FilledButtonColorType, containerColor: Color) = if(colorType == FilledButtonColorType.BrandOnImpact) {
        highContrastRippleConfiguration(containerColor)
    } else {
        rippleConfiguration(containerColor)
    }
