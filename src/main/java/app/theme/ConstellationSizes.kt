package app.theme

import app.dimens.ConstellationT2Sizes
import app.ui.sizes.ComponentSizes

/**
 * Container for all Constellation size systems.
 *
 * T2 Sizes provide raw dimension values.
 * T3 Sizes contain component sizes.
 * Legacy Dimensions are the deprecated [ConstellationDimensions].
 */
data class ConstellationSizes(
    internal val t2Sizes: ConstellationT2Sizes = ConstellationT2Sizes(),
    internal val t3Sizes: ComponentSizes = ComponentSizes(),
    internal val oldConstellationDimensions: ConstellationDimensions = ConstellationDimensions(),
)
