/*
 * Chooses the color source for each ConstellationBrand. Two brands share ThemeColorsFactory,
 * Legacy uses the aliased legacy brand helpers, and Debug uses ConstellationPalette. Callers build
 * ConstellationColors first and then pass them with the same brand to createMaterialColorScheme,
 * which maps them to a Material ColorScheme. Both functions are composable, so they run only
 * inside composition.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import app.theme.palette.ConstellationPalette
import app.theme5.ThemeColorsFactory
import com.galvedex.android.constellation.lib.compose.style.brand.ConstellationBrand
import com.galvedex.android.constellation.lib.compose.style.brand.legacy.createConstellationColors as createLegacyConstellationColors
import com.galvedex.android.constellation.lib.compose.style.brand.legacy.toMaterialColorScheme as toLegacyMaterialColorScheme

/**
 * Factory for creating ConstellationColors and Material ColorScheme based on the selected brand.
 */
object ConstellationColorsFactory {

    @Composable
    fun createConstellationColors(
        brand: ConstellationBrand,
        isDark: Boolean
    ): ConstellationColors {
        // The when is the return value and has no else branch, so a new ConstellationBrand value
        // fails to compile until it is mapped here.
        return when (brand) {
            ConstellationBrand.Refresh,
            ConstellationBrand.Zillow -> ThemeColorsFactory.createConstellationColors(isDark)
            ConstellationBrand.Legacy -> createLegacyConstellationColors(isDark)
            ConstellationBrand.Debug -> ConstellationPalette.createConstellationPalette(isDark)
        }
    }

    @Composable
    fun createMaterialColorScheme(
        brand: ConstellationBrand,
        constellationColors: ConstellationColors
    ): ColorScheme {
        // Give the same brand that was passed to createConstellationColors, since each branch
        // converts with the helper of the family that built those colors.
        return when (brand) {
            ConstellationBrand.Refresh,
            ConstellationBrand.Zillow -> ThemeColorsFactory.toMaterialColorScheme(constellationColors)
            ConstellationBrand.Legacy -> constellationColors.toLegacyMaterialColorScheme()
            ConstellationBrand.Debug -> ConstellationPalette.toComposeColors(constellationColors)
        }
    }
}
