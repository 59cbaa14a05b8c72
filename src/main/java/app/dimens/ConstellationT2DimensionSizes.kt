package app.dimens

import r0.h_2

/**
 * Every group and size has a default, so a no-argument call builds a full set. Change single
 * values with copy() on the nested group.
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
        val xxs: h_2 = h_2.Companion.c(),
        val xs: h_2 = h_2.Companion.c(),
        val sm: h_2 = h_2.Companion.c(),
        val md: h_2 = h_2.Companion.c(),
        val lg: h_2 = h_2.Companion.c()
    )

    /**
     * Parameters are not in size order, so positional arguments and componentN destructuring
     * follow lg, md, sm, xl, xs. Pass sizes by name.
     */
    data class HandleDimensions(
        val lg: h_2 = h_2.Companion.c(),
        val md: h_2 = h_2.Companion.c(),
        val sm: h_2 = h_2.Companion.c(),
        val xl: h_2 = h_2.Companion.c(),
        val xs: h_2 = h_2.Companion.c()
    )

    data class IconDimensions(
        val xs: h_2 = h_2.Companion.c(),
        val sm: h_2 = h_2.Companion.c(),
        val md: h_2 = h_2.Companion.c(),
        val lg: h_2 = h_2.Companion.c(),
        val xl: h_2 = h_2.Companion.c(),
        val xxl: h_2 = h_2.Companion.c()
    )

    /**
     * Same here: the order is lg, md, sm, xl, xs, xxs.
     */
    data class IndicatorDimensions(
        val lg: h_2 = h_2.Companion.c(),
        val md: h_2 = h_2.Companion.c(),
        val sm: h_2 = h_2.Companion.c(),
        val xl: h_2 = h_2.Companion.c(),
        val xs: h_2 = h_2.Companion.c(),
        val xxs: h_2 = h_2.Companion.c()
    )

    data class ObjectDimensions(
        val xxs: h_2 = h_2.Companion.c(),
        val xs: h_2 = h_2.Companion.c(),
        val sm: h_2 = h_2.Companion.c(),
        val md: h_2 = h_2.Companion.c(),
        val lg: h_2 = h_2.Companion.c(),
        val xl: h_2 = h_2.Companion.c(),
        val xxl: h_2 = h_2.Companion.c()
    )

    data class PipeDimensions(
        val default: h_2 = h_2.Companion.c(),
        val thick: h_2 = h_2.Companion.c(),
        val thicker: h_2 = h_2.Companion.c(),
        val thickest: h_2 = h_2.Companion.c()
    )

    /**
     * Nothing here requires min to be below sm or any other size.
     */
    data class TapAreaDimensions(
        val default: h_2 = h_2.Companion.c(),
        val lg: h_2 = h_2.Companion.c(),
        val sm: h_2 = h_2.Companion.c(),
        val min: h_2 = h_2.Companion.c()
    )
}
