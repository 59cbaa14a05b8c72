/*
 * Holds corner radius values in dp, nesting object and sheet radius groups; every value defaults
 * to zero unless set.
 */
package app.dimens

import androidx.compose.ui.unit.Dp

/**
 * T2 border radius tokens (dp).
 */
data class ConstellationT2RadiusSizes(
    val none: Dp = Dp(0f),
    val obj: ObjectRadii = ObjectRadii(),
    val sheet: SheetRadii = SheetRadii(),
) {
    /**
     * Object radius variants, each zero unless the caller sets it.
     */
    data class ObjectRadii(
        val sharp: Dp = Dp(0f),
        val default: Dp = Dp(0f),
        val soft: Dp = Dp(0f),
    )

    data class SheetRadii(
        val sharp: Dp = Dp(0f),
        val default: Dp = Dp(0f),
    )
}
