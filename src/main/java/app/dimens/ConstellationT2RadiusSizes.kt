package app.dimens

import r0.h_2

/**
 * T2 border radius tokens (dp).
 */
data class ConstellationT2RadiusSizes(
    val none: h_2 = h_2(0f),
    val obj: ObjectRadii = ObjectRadii(),
    val sheet: SheetRadii = SheetRadii(),
) {
    /**
     * Object radii: sharp, default and soft all default to 0 dp.
     */
    data class ObjectRadii(
        val sharp: h_2 = h_2(0f),
        val default: h_2 = h_2(0f),
        val soft: h_2 = h_2(0f),
    )

    /**
     * Sheet radii have no soft level; both default to 0 dp.
     */
    data class SheetRadii(
        val sharp: h_2 = h_2(0f),
        val default: h_2 = h_2(0f),
    )
}
