/*
 * Builds the default theme. The legacy tokens serve as the tiers, and the tier-2 style factory
 * derives component styles from those same tokens. A fixed table of spacing, border and corner
 * sizes is added alongside them. Every size is written as a whole dp count and converted through
 * dpDimension.
 */
package theme.defaults

import app.theme.ConstellationDimensions
import app.theme.ConstellationSizes
import app.theme2.LegacyThemeTokens
import app.theme3.Tier2StyleFactory

internal object ThemeDefaults {
    fun createDefaultTheme(): ConstellationSizes {
        // One token set feeds both tiers and components, so the two are built from identical
        // values.
        val tokens = LegacyThemeTokens.createThemeTokens()
        return ConstellationSizes(
            tiers = tokens,
            components = Tier2StyleFactory.buildStyle(tokens),
            spacing = createDefaultSpacing()
        )
    }

    fun createDefaultSpacing(): ConstellationDimensions {
        // cornerRadiusSharp is 0, and cornerRadiusRound shares 12 with cornerRadiusXl.
        // borderWidthSelected is 1, which is thinner than borderWidthRegular at 2.
        return ConstellationDimensions(
            spacingXxs = 2.dpDimension(),
            spacingXs = 4.dpDimension(),
            spacingSm = 8.dpDimension(),
            spacingMd = 16.dpDimension(),
            spacingLg = 24.dpDimension(),
            spacingXl = 32.dpDimension(),
            spacingXxl = 48.dpDimension(),
            borderWidthThin = 1.dpDimension(),
            borderWidthRegular = 2.dpDimension(),
            borderWidthFocus = 3.dpDimension(),
            borderWidthSelected = 1.dpDimension(),
            borderWidthError = 2.dpDimension(),
            cornerRadiusSmall = 4.dpDimension(),
            cornerRadiusMedium = 6.dpDimension(),
            cornerRadiusLarge = 8.dpDimension(),
            cornerRadiusXl = 12.dpDimension(),
            cornerRadiusXxl = 16.dpDimension(),
            cornerRadiusPill = 24.dpDimension(),
            cornerRadiusSharp = 0.dpDimension(),
            cornerRadiusRound = 12.dpDimension(),
            cardContentGap = 16.dpDimension(),
            cardVerticalContentGap = 24.dpDimension(),
            sectionGap = 32.dpDimension()
        )
    }

    /**
     * The receiver is converted to a float and passed to r0.h_2.d, whose result is returned
     * unchanged.
     */
    private fun Int.dpDimension(): Float {
        return r0.h_2.d(this.toFloat())
    }
}
