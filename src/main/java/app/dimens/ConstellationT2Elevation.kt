package app.dimens

import r0.h_2

/**
 * T2 elevation tokens (dp).
 */
data class ConstellationT2Elevation(
    val sm: h_2 = h_2.Companion.c(),
    val smHeavy: h_2 = h_2.Companion.c(),
    val md: h_2 = h_2.Companion.c(),
    val lg: h_2 = h_2.Companion.c(),
    val none: h_2 = h_2(0f),
)
