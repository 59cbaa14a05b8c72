/*
 * Resolves the colors and ripple of an outlined button from its OutlinedButtonColorType. Each
 * color getter selects one token group under colorT3 (buttonOutlinedBrand, buttonOutlinedNeutral
 * or buttonOutlinedNeutralOnImpact). It then reads that group's bg, label or border entry, using
 * default for the enabled state and disabled for the disabled one. The six color getters stay
 * consistent only while every when has a branch for each type, since none has an else fallback.
 * The ripple getter instead chooses a builder by type and passes the caller's color to it.
 */
package buttonstyle

import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.galvedex.android.constellation.lib.compose.m3.button.OutlinedButtonColorType
import app.theme4.ConstellationThemeValues
import app.theme4.highContrastRippleConfiguration
import app.theme4.rippleConfiguration

/**
 * Enabled container color; for example, Brand yields buttonOutlinedBrand.bg.default.
 */
@Composable
fun getOutlinedButtonContainerColor(
    colorType: OutlinedButtonColorType
): Color {
    return when (colorType) {
        OutlinedButtonColorType.Brand -> ConstellationThemeValues.colorT3.buttonOutlinedBrand.bg.default
        OutlinedButtonColorType.Neutral -> ConstellationThemeValues.colorT3.buttonOutlinedNeutral.bg.default
        OutlinedButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.buttonOutlinedNeutralOnImpact.bg.default
    }
}

/**
 * Content color reads the label tokens, the same entries the disabled content getter reads in
 * their disabled state.
 */
@Composable
fun getOutlinedButtonContentColor(
    colorType: OutlinedButtonColorType
): Color {
    return when (colorType) {
        OutlinedButtonColorType.Brand -> ConstellationThemeValues.colorT3.buttonOutlinedBrand.label.default
        OutlinedButtonColorType.Neutral -> ConstellationThemeValues.colorT3.buttonOutlinedNeutral.label.default
        OutlinedButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.buttonOutlinedNeutralOnImpact.label.default
    }
}

/**
 * Enabled border color; its disabled counterpart reads border.disabled from the same group.
 */
@Composable
fun getOutlinedButtonBorderColor(
    colorType: OutlinedButtonColorType
): Color {
    return when (colorType) {
        OutlinedButtonColorType.Brand -> ConstellationThemeValues.colorT3.buttonOutlinedBrand.border.default
        OutlinedButtonColorType.Neutral -> ConstellationThemeValues.colorT3.buttonOutlinedNeutral.border.default
        OutlinedButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.buttonOutlinedNeutralOnImpact.border.default
    }
}

/**
 * The disabled getters mirror the enabled ones branch for branch, swapping default for disabled.
 */
@Composable
fun getOutlinedButtonDisabledContainerColor(
    colorType: OutlinedButtonColorType
): Color {
    return when (colorType) {
        OutlinedButtonColorType.Brand -> ConstellationThemeValues.colorT3.buttonOutlinedBrand.bg.disabled
        OutlinedButtonColorType.Neutral -> ConstellationThemeValues.colorT3.buttonOutlinedNeutral.bg.disabled
        OutlinedButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.buttonOutlinedNeutralOnImpact.bg.disabled
    }
}

@Composable
fun getOutlinedButtonDisabledContentColor(
    colorType: OutlinedButtonColorType
): Color {
    return when (colorType) {
        OutlinedButtonColorType.Brand -> ConstellationThemeValues.colorT3.buttonOutlinedBrand.label.disabled
        OutlinedButtonColorType.Neutral -> ConstellationThemeValues.colorT3.buttonOutlinedNeutral.label.disabled
        OutlinedButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.buttonOutlinedNeutralOnImpact.label.disabled
    }
}

@Composable
fun getOutlinedButtonDisabledBorderColor(
    colorType: OutlinedButtonColorType
): Color {
    return when (colorType) {
        OutlinedButtonColorType.Brand -> ConstellationThemeValues.colorT3.buttonOutlinedBrand.border.disabled
        OutlinedButtonColorType.Neutral -> ConstellationThemeValues.colorT3.buttonOutlinedNeutral.border.disabled
        OutlinedButtonColorType.NeutralOnImpact -> ConstellationThemeValues.colorT3.buttonOutlinedNeutralOnImpact.border.disabled
    }
}

/**
 * The color argument is passed through unchanged; colorType alone decides whether it goes to
 * highContrastRippleConfiguration or rippleConfiguration.
 */
@Composable
fun getOutlinedButtonRippleConfiguration(
    colorType: OutlinedButtonColorType,
    color: Color,
): RippleConfiguration {
    return when (colorType) {
        OutlinedButtonColorType.Brand -> {
            highContrastRippleConfiguration(color)
        }
        // Both neutral types share the standard ripple, so only Brand gets the high-contrast one.
        OutlinedButtonColorType.Neutral,
        OutlinedButtonColorType.NeutralOnImpact -> {
            rippleConfiguration(color)
        }
    }
}
