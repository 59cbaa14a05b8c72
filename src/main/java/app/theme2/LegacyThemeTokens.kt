package app.theme2

import app.dimens.BorderSizes
import app.dimens.ConstellationSpacingSizes
import app.dimens.ConstellationT2DimensionSizes
import app.dimens.ConstellationT2Elevation
import app.dimens.ConstellationT2RadiusSizes
import app.dimens.ConstellationT2Shapes
import app.dimens.ConstellationT2Sizes
import com.galvedex.android.constellation.lib.compose.style.tier1.T1CornerRadius
import com.galvedex.android.constellation.lib.compose.style.tier1.T1Size
import elevation.ElevationDefaults
import units.DpUtils

/**
 * Builds a new set of size tokens on each call. Each group comes from its own private helper, and
 * nothing is cached.
 */
fun createThemeTokens(): ConstellationT2Sizes {
    return ConstellationT2Sizes(
        typography = createTypographyTokens(),
        spacing = createSpacingTokens(),
        cornerRadius = createCornerRadiusTokens(),
        shadows = createShadowTokens(),
        components = createComponentTokens(),
        elevation = createBorderTokens()
    )
}

/**
 * Every value is a T1Size step, so changing a step moves every token mapped to it. For example,
 * spacing and sectionSpacing both read s400, and elementSpacing and pageSpacing both read s600.
 */
private fun createComponentTokens() = ConstellationSpacingSizes(
    spacing = T1Size.s400.value,
    elementSpacing = T1Size.s600.value,
    buttonSpacing = T1Size.s100.value,
    inputSpacing = T1Size.s200.value,
    cardSpacing = T1Size.s300.value,
    sectionSpacing = T1Size.s400.value,
    pageSpacing = T1Size.s600.value,
    footerSpacing = T1Size.s800.value,
    microSpacing = ConstellationSpacingSizes.MicroSpacing(
        size25 = T1Size.s25.value,
        size50 = T1Size.s50.value
    ),
    layoutSpacing = ConstellationSpacingSizes.LayoutSpacing(
        size200 = T1Size.s200.value,
        size300 = T1Size.s300.value,
        size400 = T1Size.s400.value,
        size600 = T1Size.s600.value,
        size800 = T1Size.s800.value,
        size1200 = T1Size.s1200.value,
        size1400 = T1Size.s1400.value
    ),
    layoutVastSpacing = ConstellationSpacingSizes.LayoutVastSpacing(
        size1600 = T1Size.s1600.value,
        size1800 = T1Size.s1800.value,
        size2400 = T1Size.s2400.value
    )
)

/**
 * These are fixed dp counts rather than T1Size steps, so they do not follow changes to the T1Size
 * scale.
 */
private fun createBorderTokens() = ConstellationT2Elevation(
    xs = DpUtils.dp(3),
    sm = DpUtils.dp(4),
    md = DpUtils.dp(6),
    lg = DpUtils.dp(16)
)

/**
 * The large object radius and the medium sheet radius both read Radius200, so they stay equal.
 */
private fun createCornerRadiusTokens() = ConstellationT2RadiusSizes(
    objectRadius = ConstellationT2RadiusSizes.ObjectRadii(
        small = T1CornerRadius.Radius50.radius,
        medium = T1CornerRadius.Radius100.radius,
        large = T1CornerRadius.Radius200.radius
    ),
    sheet = ConstellationT2RadiusSizes.SheetRadii(
        medium = T1CornerRadius.Radius200.radius,
        large = T1CornerRadius.Radius600.radius
    )
)

/**
 * Both radii come from the same defaultRadius call, so small and medium shadows are always the
 * same size.
 */
private fun createShadowTokens() = ConstellationT2Shapes(
    smallShadowRadius = ElevationDefaults.defaultRadius(),
    mediumShadowRadius = ElevationDefaults.defaultRadius()
)

private fun createSpacingTokens(): BorderSizes {
    return BorderSizes(
        xs = T1Size.s25.value,
        sm = T1Size.s50.value,
        md = T1Size.s100.value,
        lg = T1Size.s150.value,
        xl = T1Size.s50.value
    )
}

/**
 * Groups share steps: s600 appears in objects, actions, handles and tapArea, so one scale change
 * moves all of them together.
 */
private fun createTypographyTokens(): ConstellationT2DimensionSizes {
    val icons = ConstellationT2DimensionSizes.IconDimensions(
        small = T1Size.s300.value,
        base = T1Size.s400.value,
        medium = T1Size.s600.value,
        large = T1Size.s800.value,
        xl = T1Size.s1100.value,
        xxl = T1Size.s1800.value
    )

    val objects = ConstellationT2DimensionSizes.ObjectDimensions(
        tiny = T1Size.s500.value,
        small = T1Size.s600.value,
        medium = T1Size.s800.value,
        large = T1Size.s1200.value,
        xl = T1Size.s1600.value,
        xxl = T1Size.s2400.value,
        xxxl = T1Size.s4000.value
    )

    val actions = ConstellationT2DimensionSizes.ActionDimensions(
        small = T1Size.s600.value,
        medium = T1Size.s800.value,
        large = T1Size.s1000.value,
        xl = T1Size.s1200.value,
        xxl = T1Size.s1400.value
    )

    val handles = ConstellationT2DimensionSizes.HandleDimensions(
        small = T1Size.s700.value,
        medium = T1Size.s600.value,
        large = T1Size.s500.value,
        xl = T1Size.s800.value,
        xxl = T1Size.s400.value
    )

    val indicators = ConstellationT2DimensionSizes.IndicatorDimensions(
        small = T1Size.s250.value,
        medium = T1Size.s200.value,
        large = T1Size.s150.value,
        xl = T1Size.s300.value,
        xxl = T1Size.s100.value,
        dotSmall = T1Size.s50.value
    )

    val pipes = ConstellationT2DimensionSizes.PipeDimensions(
        small = T1Size.s25.value,
        medium = T1Size.s50.value,
        large = T1Size.s100.value,
        xl = T1Size.s200.value
    )

    val tapArea = ConstellationT2DimensionSizes.TapAreaDimensions(
        small = T1Size.s1100.value,
        medium = T1Size.s1200.value,
        large = T1Size.s900.value,
        xl = T1Size.s600.value
    )

    return ConstellationT2DimensionSizes(
        icons = icons,
        objects = objects,
        actions = actions,
        handles = handles,
        indicators = indicators,
        pipes = pipes,
        tapArea = tapArea
    )
}
