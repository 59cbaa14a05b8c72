package app.theme

import androidx.compose.runtime.Composable
import app.theme5.ConstellationDefaults
import com.galvedex.android.constellation.lib.compose.style.brand.ConstellationBrand
import theme.defaults.ThemeDefaults

/**
 * Creates a [ConstellationSizes] instance with the size defaults for the specified [brand].
 *
 * @param brand The brand configuration for which to generate size defaults.
 * @return A [ConstellationSizes] instance with brand-specific sizing defaults.
 */
@Composable
fun createConstellationSizes(brand: ConstellationBrand): ConstellationSizes {
    // This when is used as an expression, so it must cover every brand; adding a brand fails to
    // compile here until it is mapped.
    return when (brand) {
        ConstellationBrand.Legacy -> ThemeDefaults.createDefaultTheme()

        // Debug shares these sizes with Refresh, unlike typography, where it has its own factory.
        ConstellationBrand.Debug, ConstellationBrand.Refresh, ConstellationBrand.Zillow,
        -> ConstellationDefaults.createDefaults()
    }
}
