package app.dimens

/**
 * T2 token container.
 */
data class ConstellationT2Sizes(
    val dimension: ConstellationT2DimensionSizes = ConstellationT2DimensionSizes(),
    val border: BorderSizes = BorderSizes(),
    val radius: ConstellationT2RadiusSizes = ConstellationT2RadiusSizes(),
    val shape: ConstellationT2Shapes = ConstellationT2Shapes(),
    val spacing: ConstellationSpacingSizes = ConstellationSpacingSizes(),
    val elevation: ConstellationT2Elevation = ConstellationT2Elevation(),
)
