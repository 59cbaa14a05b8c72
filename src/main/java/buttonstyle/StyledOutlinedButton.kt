package buttonstyle

import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.galvedex.android.constellation.lib.compose.m3.button.OutlinedButtonColorType
import app.theme4.ConstellationThemeValues
import app.theme4.highContrastRippleConfiguration
import app.theme4.rippleConfiguration

/**
 * Each getter below maps a color type to one slot of its theme token group: container, content or
 * border, either enabled or disabled.
 */
@Composable
fun getOutlinedButtonContainerColor(
    colorType: OutlinedButtonColorType
): Color {
    // No else branch, so adding a color type breaks compilation until each getter maps it.
    val color = when (colorType) {
        OutlinedButtonColorType.Brand -> ConstellationThemeValues.colorT3.outlinedButtonBrand.container.enabled
        OutlinedButtonColorType.Neutral -> ConstellationThemeValues.colorT3.outlinedButtonNeutral.container.enabled
        OutlinedButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.outlinedButtonNeutralOnImpact.container.enabled
    }
    return color
}

@Composable
fun getOutlinedButtonContentColor(
    colorType: OutlinedButtonColorType
): Color {
    val color = when (colorType) {
        OutlinedButtonColorType.Brand -> ConstellationThemeValues.colorT3.outlinedButtonBrand.content.enabled
        OutlinedButtonColorType.Neutral -> ConstellationThemeValues.colorT3.outlinedButtonNeutral.content.enabled
        OutlinedButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.outlinedButtonNeutralOnImpact.content.enabled
    }
    return color
}

@Composable
fun getOutlinedButtonBorderColor(
    colorType: OutlinedButtonColorType
): Color {
    val color = when (colorType) {
        OutlinedButtonColorType.Brand -> ConstellationThemeValues.colorT3.outlinedButtonBrand.border.enabled
        OutlinedButtonColorType.Neutral -> ConstellationThemeValues.colorT3.outlinedButtonNeutral.border.enabled
        OutlinedButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.outlinedButtonNeutralOnImpact.border.enabled
    }
    return color
}

/**
 * Disabled getters read the same token groups as the enabled ones above, so a type's enabled and
 * disabled colors stay paired.
 */
@Composable
fun getOutlinedButtonDisabledContainerColor(
    colorType: OutlinedButtonColorType
): Color {
    val color = when (colorType) {
        OutlinedButtonColorType.Brand -> ConstellationThemeValues.colorT3.outlinedButtonBrand.container.disabled
        OutlinedButtonColorType.Neutral -> ConstellationThemeValues.colorT3.outlinedButtonNeutral.container.disabled
        OutlinedButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.outlinedButtonNeutralOnImpact.container.disabled
    }
    return color
}

@Composable
fun getOutlinedButtonDisabledContentColor(
    colorType: OutlinedButtonColorType
): Color {
    val color = when (colorType) {
        OutlinedButtonColorType.Brand -> ConstellationThemeValues.colorT3.outlinedButtonBrand.content.disabled
        OutlinedButtonColorType.Neutral -> ConstellationThemeValues.colorT3.outlinedButtonNeutral.content.disabled
        OutlinedButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.outlinedButtonNeutralOnImpact.content.disabled
    }
    return color
}

@Composable
fun getOutlinedButtonDisabledBorderColor(
    colorType: OutlinedButtonColorType
): Color {
    val color = when (colorType) {
        OutlinedButtonColorType.Brand -> ConstellationThemeValues.colorT3.outlinedButtonBrand.border.disabled
        OutlinedButtonColorType.Neutral -> ConstellationThemeValues.colorT3.outlinedButtonNeutral.border.disabled
        OutlinedButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.outlinedButtonNeutralOnImpact.border.disabled
    }
    return color
}

/**
 * Chooses the ripple for an outlined button; the color argument is passed directly to the ripple
 * helper.
 */
@Composable
fun getOutlinedButtonRippleConfiguration(
    colorType: OutlinedButtonColorType,
    color: Color,
): RippleConfiguration {
    // Brand gets the high-contrast ripple and every other type gets the standard one. With no else
    // branch, a new color type must be mapped here before it compiles.
    return when (colorType) {
        OutlinedButtonColorType.Brand -> {
            highContrastRippleConfiguration(color)
        }
        OutlinedButtonColorType.Neutral,
        OutlinedButtonColorType.NeutralOnImpact -> {
            rippleConfiguration(color)
        }
    }
}
