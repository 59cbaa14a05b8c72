/*
 * Holds sets of Compose Dp sizes, one nested data class for each category, each class a small
 * named scale. Every field defaults to Dp.Unspecified, so an instance built with defaults holds no
 * real sizes until values are passed in or set with copy.
 */
package app.dimens

import androidx.compose.ui.unit.Dp

/**
 * Each category property defaults to its own instance built with defaults, so copy can replace one
 * category and leave the others unspecified.
 */
data class ConstellationT2DimensionSizes(
    val icon: IconDimensions = IconDimensions(),
    val obj: ObjectDimensions = ObjectDimensions(),
    val action: ActionDimensions = ActionDimensions(),
    val handle: HandleDimensions = HandleDimensions(),
    val indicator: IndicatorDimensions = IndicatorDimensions(),
    val pipe: PipeDimensions = PipeDimensions(),
    val tapArea: TapAreaDimensions = TapAreaDimensions()
) {

    data class ActionDimensions(
        val xxs: Dp = Dp.Unspecified,
        val xs: Dp = Dp.Unspecified,
        val sm: Dp = Dp.Unspecified,
        val md: Dp = Dp.Unspecified,
        val lg: Dp = Dp.Unspecified
    )

    /**
     * Parameters here start at lg rather than the smallest step, unlike ActionDimensions, so
     * positional arguments would land on different sizes; pass values by name.
     */
    data class HandleDimensions(
        val lg: Dp = Dp.Unspecified,
        val md: Dp = Dp.Unspecified,
        val sm: Dp = Dp.Unspecified,
        val xl: Dp = Dp.Unspecified,
        val xs: Dp = Dp.Unspecified
    )

    data class IconDimensions(
        val xs: Dp = Dp.Unspecified,
        val sm: Dp = Dp.Unspecified,
        val md: Dp = Dp.Unspecified,
        val lg: Dp = Dp.Unspecified,
        val xl: Dp = Dp.Unspecified,
        val xxl: Dp = Dp.Unspecified
    )

    /**
     * Same order as HandleDimensions, with xxs added last.
     */
    data class IndicatorDimensions(
        val lg: Dp = Dp.Unspecified,
        val md: Dp = Dp.Unspecified,
        val sm: Dp = Dp.Unspecified,
        val xl: Dp = Dp.Unspecified,
        val xs: Dp = Dp.Unspecified,
        val xxs: Dp = Dp.Unspecified
    )

    data class ObjectDimensions(
        val xxs: Dp = Dp.Unspecified,
        val xs: Dp = Dp.Unspecified,
        val sm: Dp = Dp.Unspecified,
        val md: Dp = Dp.Unspecified,
        val lg: Dp = Dp.Unspecified,
        val xl: Dp = Dp.Unspecified,
        val xxl: Dp = Dp.Unspecified
    )

    data class PipeDimensions(
        val default: Dp = Dp.Unspecified,
        val thick: Dp = Dp.Unspecified,
        val thicker: Dp = Dp.Unspecified,
        val thickest: Dp = Dp.Unspecified
    )

    /**
     * Nothing here checks that min is smaller than sm or default.
     */
    data class TapAreaDimensions(
        val default: Dp = Dp.Unspecified,
        val lg: Dp = Dp.Unspecified,
        val sm: Dp = Dp.Unspecified,
        val min: Dp = Dp.Unspecified
    )
}
