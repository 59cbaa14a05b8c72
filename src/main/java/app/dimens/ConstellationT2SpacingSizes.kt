package app.dimens

import r0.h_2

/**
 * The value of spacing.
 */
data class ConstellationT2SpacingSizes(
    val deviceMarginMobile: h_2 = h_2.Companion.c(),
    val deviceMarginTablet: h_2 = h_2.Companion.c(),
    val none: h_2 = h_2.d(0),
    val tightest: h_2 = h_2.Companion.c(),
    val tighter: h_2 = h_2.Companion.c(),
    val tight: h_2 = h_2.Companion.c(),
    val default: h_2 = h_2.Companion.c(),
    val loose: h_2 = h_2.Companion.c(),
    val looser: h_2 = h_2.Companion.c(),
    val micro: MicroSpacing = MicroSpacing(),
    val layout: LayoutSpacing = LayoutSpacing(),
    val layoutVast: LayoutVastSpacing = LayoutVastSpacing(),
) {
    /**
     * Micro spacing has only two steps. As a data class, copy() can override one and leave the
     * other at its default.
     */
    data class MicroSpacing(
        val tight: h_2 = h_2.Companion.c(),
        val default: h_2 = h_2.Companion.c(),
    )

    /**
     * Layout spacing adds loosest, giving seven steps. Each step defaults to h_2.Companion.c(),
     * like the top-level steps.
     */
    data class LayoutSpacing(
        val tightest: h_2 = h_2.Companion.c(),
        val tighter: h_2 = h_2.Companion.c(),
        val tight: h_2 = h_2.Companion.c(),
        val default: h_2 = h_2.Companion.c(),
        val loose: h_2 = h_2.Companion.c(),
        val looser: h_2 = h_2.Companion.c(),
        val loosest: h_2 = h_2.Companion.c()
    )

    /**
     * Vast layout spacing has no tight steps. Equality of the whole spacing set compares this
     * group field by field.
     */
    data class LayoutVastSpacing(
        val default: h_2 = h_2.Companion.c(),
        val loose: h_2 = h_2.Companion.c(),
        val looser: h_2 = h_2.Companion.c(),

        )
}
