/*
 * Assembles the tier-2 size tokens from the tier-1 size and corner-radius scales. Each private
 * builder converts scale steps to Dp and fills one group, and createThemeTokens passes the six
 * groups positionally into ConstellationT2Sizes. The builders are independent and hold no state,
 * so their call order does not matter. Only the argument order must match each constructor's
 * parameter order.
 */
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import units.DpUtils

/**
 * Go by each builder's return type when reordering: createTypographyTokens returns
 * ConstellationT2DimensionSizes for the first position, and createSpacingTokens returns
 * BorderSizes for the second.
 */
fun createThemeTokens(): ConstellationT2Sizes {
    return ConstellationT2Sizes(
        createTypographyTokens(),
        createSpacingTokens(),
        createCornerRadiusTokens(),
        createShadowTokens(),
        createComponentTokens(),
        createBorderTokens()
    )
}

/**
 * Several fields reuse a step. deviceMarginMobile and default are both s400, and
 * deviceMarginTablet and loose are both s600, so changing one scale step moves both fields.
 */
private fun createComponentTokens() = ConstellationSpacingSizes(
    deviceMarginMobile = T1Size.s400.size.dp,
    deviceMarginTablet = T1Size.s600.size.dp,
    tightest = T1Size.s100.size.dp,
    tighter = T1Size.s200.size.dp,
    tight = T1Size.s300.size.dp,
    default = T1Size.s400.size.dp,
    loose = T1Size.s600.size.dp,
    looser = T1Size.s800.size.dp,
    micro = ConstellationSpacingSizes.MicroSpacing(
        T1Size.s25.size.dp,
        T1Size.s50.size.dp
    ),
    layout = ConstellationSpacingSizes.LayoutSpacing(
        T1Size.s200.size.dp,
        T1Size.s300.size.dp,
        T1Size.s400.size.dp,
        T1Size.s600.size.dp,
        T1Size.s800.size.dp,
        T1Size.s1200.size.dp,
        T1Size.s1400.size.dp
    ),
    layoutVast = ConstellationSpacingSizes.LayoutVastSpacing(
        T1Size.s1600.size.dp,
        T1Size.s1800.size.dp,
        T1Size.s2400.size.dp
    )
)

/**
 * Unlike the other builders, these four values are raw numbers passed through DpUtils rather than
 * tier-1 scale steps, so changes to the scale leave them as they are.
 */
private fun createBorderTokens() = ConstellationT2Elevation(
    DpUtils.dp(3),
    DpUtils.dp(4),
    DpUtils.dp(6),
    DpUtils.dp(16)
)

private fun createCornerRadiusTokens() = ConstellationT2RadiusSizes(
    obj = ConstellationT2RadiusSizes.ObjectRadii(
        T1CornerRadius.Radius50.size.dp,
        T1CornerRadius.Radius100.size.dp,
        T1CornerRadius.Radius200.size.dp
    ),
    sheet = ConstellationT2RadiusSizes.SheetRadii(
        T1CornerRadius.Radius200.size.dp,
        T1CornerRadius.Radius600.size.dp
    )
)

/**
 * Fifty-percent corners on every side fully round the shorter edge, which gives pill ends on wide
 * shapes and a circle on square ones.
 */
private fun createShadowTokens() = ConstellationT2Shapes(
    RoundedCornerShape(percent = 50),
    RoundedCornerShape(percent = 50)
)

/**
 * The last value repeats the s50 step used in the second position.
 */
private fun createSpacingTokens(): BorderSizes {
    return BorderSizes(
        T1Size.s25.size.dp,
        T1Size.s50.size.dp,
        T1Size.s100.size.dp,
        T1Size.s150.size.dp,
        T1Size.s50.size.dp
    )
}

private fun createTypographyTokens(): ConstellationT2DimensionSizes {
    val icons = ConstellationT2DimensionSizes.IconDimensions(
        T1Size.s300.size.dp,
        T1Size.s400.size.dp,
        T1Size.s600.size.dp,
        T1Size.s800.size.dp,
        T1Size.s1100.size.dp,
        T1Size.s1800.size.dp
    )

    val objects = ConstellationT2DimensionSizes.ObjectDimensions(
        T1Size.s500.size.dp,
        T1Size.s600.size.dp,
        T1Size.s800.size.dp,
        T1Size.s1200.size.dp,
        T1Size.s1600.size.dp,
        T1Size.s2400.size.dp,
        T1Size.s4000.size.dp
    )

    val actions = ConstellationT2DimensionSizes.ActionDimensions(
        T1Size.s600.size.dp,
        T1Size.s800.size.dp,
        T1Size.s1000.size.dp,
        T1Size.s1200.size.dp,
        T1Size.s1400.size.dp
    )

    // Arguments are positional and not in ascending order here (s700, s600, s500, s800, s400), so
    // each step belongs to a specific parameter; check the constructor before reordering.
    val handles = ConstellationT2DimensionSizes.HandleDimensions(
        T1Size.s700.size.dp,
        T1Size.s600.size.dp,
        T1Size.s500.size.dp,
        T1Size.s800.size.dp,
        T1Size.s400.size.dp
    )

    val indicators = ConstellationT2DimensionSizes.IndicatorDimensions(
        T1Size.s250.size.dp,
        T1Size.s200.size.dp,
        T1Size.s150.size.dp,
        T1Size.s300.size.dp,
        T1Size.s100.size.dp,
        T1Size.s50.size.dp
    )

    val pipes = ConstellationT2DimensionSizes.PipeDimensions(
        T1Size.s25.size.dp,
        T1Size.s50.size.dp,
        T1Size.s100.size.dp,
        T1Size.s200.size.dp
    )

    // The tap-area steps run s1100, s1200, s900, s600 and are matched to parameters by position,
    // not by size.
    val tapArea = ConstellationT2DimensionSizes.TapAreaDimensions(
        T1Size.s1100.size.dp,
        T1Size.s1200.size.dp,
        T1Size.s900.size.dp,
        T1Size.s600.size.dp
    )

    return ConstellationT2DimensionSizes(
        icons,
        objects,
        actions,
        handles,
        indicators,
        pipes,
        tapArea
    )
}
