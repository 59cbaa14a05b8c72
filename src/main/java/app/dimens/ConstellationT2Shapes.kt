package app.dimens

import r0.h_2

/**
 * T2 shape tokens.
 */
data class ConstellationT2Shapes(
    val capsule: r.g_2 = r.h_2.e(h_2(0f)),
    val circle: r.g_2 = r.h_2.e(h_2(0f)),
)
