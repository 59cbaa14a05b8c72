/*
 * Builds one ConstellationT2Sizes value from private helpers, each of which returns one token
 * group. Most entries take the size of a T1Size or T1CornerRadius step. The elevation group uses
 * literal dp values instead, and the stroke group calls ElevationDefaults.fullRadius(). No state
 * is shared between helpers. Each createTokens() call constructs new groups, so the helpers can
 * run in any order.
 */
package app.theme.palette2

import app.dimens.BorderSizes
import app.dimens.ConstellationSpacingSizes
import app.dimens.ConstellationSpacingSizes.LayoutSpacing
import app.dimens.ConstellationSpacingSizes.LayoutVastSpacing
import app.dimens.ConstellationSpacingSizes.MicroSpacing
import app.dimens.ConstellationT2DimensionSizes
import app.dimens.ConstellationT2DimensionSizes.ActionDimensions
import app.dimens.ConstellationT2DimensionSizes.HandleDimensions
import app.dimens.ConstellationT2DimensionSizes.IconDimensions
import app.dimens.ConstellationT2DimensionSizes.IndicatorDimensions
import app.dimens.ConstellationT2DimensionSizes.ObjectDimensions
import app.dimens.ConstellationT2DimensionSizes.PipeDimensions
import app.dimens.ConstellationT2DimensionSizes.TapAreaDimensions
import app.dimens.ConstellationT2Elevation
import app.dimens.ConstellationT2RadiusSizes
import app.dimens.ConstellationT2RadiusSizes.ObjectRadii
import app.dimens.ConstellationT2RadiusSizes.SheetRadii
import app.dimens.ConstellationT2Shapes
import app.dimens.ConstellationT2Sizes
import com.galvedex.android.constellation.lib.compose.style.tier1.T1CornerRadius
import com.galvedex.android.constellation.lib.compose.style.tier1.T1Size
import shapes.ElevationDefaults
import unit.dp

/**
 * Each helper is tied to its slot by the argument name, not by the helper's own name: font() fills
 * spacing and spacing() fills z. To change a group, edit the helper named at that argument.
 */
internal fun createTokens(): ConstellationT2Sizes {
    return ConstellationT2Sizes(
        dimension = layoutSizes(),
        border = defaultSizes(),
        cornerRadius = cornerRadii(),
        stroke = strokes(),
        spacing = font(),
        z = spacing(),
    )
}

/**
 * underline reuses the s50 step that thin also uses, so the two stay equal if that step changes.
 */
private fun defaultSizes() = BorderSizes(
    hairline = T1Size.s25.size,
    thin = T1Size.s50.size,
    thick = T1Size.s100.size,
    heavy = T1Size.s150.size,
    underline = T1Size.s50.size,
)

/**
 * Labels do not always follow step order. In tapArea, lg uses s1200 while xl uses s1100. In
 * indicator, xl takes s300 and xxs takes s50.
 */
private fun layoutSizes() = ConstellationT2DimensionSizes(
    icon = IconDimensions(
        xxs = T1Size.s300.size,
        xs = T1Size.s400.size,
        sm = T1Size.s600.size,
        md = T1Size.s800.size,
        lg = T1Size.s1100.size,
        xl = T1Size.s1800.size,
    ),
    thumbnail = ObjectDimensions(
        xxs = T1Size.s500.size,
        xs = T1Size.s600.size,
        sm = T1Size.s800.size,
        md = T1Size.s1200.size,
        lg = T1Size.s1800.size,
        xl = T1Size.s2600.size,
        xxl = T1Size.s3600.size,
    ),
    button = ActionDimensions(
        xxs = T1Size.s600.size,
        xs = T1Size.s800.size,
        sm = T1Size.s1000.size,
        md = T1Size.s1200.size,
        lg = T1Size.s1400.size,
    ),
    slider = HandleDimensions(
        withLabel = T1Size.s700.size,
        withoutLabel = T1Size.s600.size,
        input = T1Size.s500.size,
        button = T1Size.s800.size,
        star = T1Size.s400.size,
    ),
    indicator = IndicatorDimensions(
        xl = T1Size.s300.size,
        lg = T1Size.s250.size,
        md = T1Size.s200.size,
        sm = T1Size.s150.size,
        xs = T1Size.s100.size,
        xxs = T1Size.s50.size,
    ),
    pipe = PipeDimensions(
        hairline = T1Size.s25.size,
        thin = T1Size.s50.size,
        sm = T1Size.s100.size,
        md = T1Size.s200.size,
    ),
    tapArea = TapAreaDimensions(
        xl = T1Size.s1100.size,
        lg = T1Size.s1200.size,
        md = T1Size.s900.size,
        sm = T1Size.s600.size,
    ),
)

/**
 * These levels are fixed dp literals (4, 6, 12, 16) rather than T1Size steps, so they do not
 * follow changes to the size scale.
 */
private fun spacing() = ConstellationT2Elevation(
    lv100 = 4.dp,
    lv200 = 6.dp,
    lv300 = 12.dp,
    lv400 = 16.dp,
)

/**
 * Sheet radii differ by edge: top uses Radius300, the same step as objects.sm, while bottom uses
 * Radius600.
 */
private fun cornerRadii() = ConstellationT2RadiusSizes(
    objects = ObjectRadii(
        xs = T1CornerRadius.Radius100.size,
        sm = T1CornerRadius.Radius300.size,
        md = T1CornerRadius.Radius500.size,
    ),
    sheet = SheetRadii(
        top = T1CornerRadius.Radius300.size,
        bottom = T1CornerRadius.Radius600.size,
    ),
)

/**
 * Both entries come from separate calls to ElevationDefaults.fullRadius().
 */
private fun strokes() = ConstellationT2Shapes(
    keyLine = ElevationDefaults.fullRadius(),
    persistentUnderline = ElevationDefaults.fullRadius(),
)

/**
 * lblBase shares s400 with sm, and h1 shares s600 with md. padding repeats the flat scale's
 * xxs-to-lg steps (s200 to s800) and adds xl on s1200 and xxl on s1400.
 */
private fun font() = ConstellationSpacingSizes(
    lblBase = T1Size.s400.size,
    h1 = T1Size.s600.size,
    xxxs = T1Size.s100.size,
    xxs = T1Size.s200.size,
    xs = T1Size.s300.size,
    sm = T1Size.s400.size,
    md = T1Size.s600.size,
    lg = T1Size.s800.size,
    micro = MicroSpacing(
        xxs = T1Size.s25.size,
        xs = T1Size.s50.size,
    ),
    padding = LayoutSpacing(
        xxs = T1Size.s200.size,
        xs = T1Size.s300.size,
        sm = T1Size.s400.size,
        md = T1Size.s600.size,
        lg = T1Size.s800.size,
        xl = T1Size.s1200.size,
        xxl = T1Size.s1400.size,
    ),
    vastPadding = LayoutVastSpacing(
        sm = T1Size.s1600.size,
        md = T1Size.s1800.size,
        lg = T1Size.s2400.size,
    ),
)
