/*
 * Groups spacing sizes as Dp values, with top-level steps from tightest to looser plus three
 * nested groups: micro, layout and layout vast. Every Dp defaults to Dp.Unspecified except none,
 * which is Dp(0f), so a caller passes only the steps it needs and can change single values later
 * with copy.
 */
package app.dimens

import androidx.compose.ui.unit.Dp

/**
 * The value of spacing.
 */
data class ConstellationSpacingSizes(
    val deviceMarginMobile: Dp = Dp.Unspecified,
    val deviceMarginTablet: Dp = Dp.Unspecified,
    val none: Dp = Dp(0f),
    val tightest: Dp = Dp.Unspecified,
    val tighter: Dp = Dp.Unspecified,
    val tight: Dp = Dp.Unspecified,
    val default: Dp = Dp.Unspecified,
    val loose: Dp = Dp.Unspecified,
    val looser: Dp = Dp.Unspecified,
    val micro: MicroSpacing = MicroSpacing(),
    val layout: LayoutSpacing = LayoutSpacing(),
    val layoutVast: LayoutVastSpacing = LayoutVastSpacing(),
) {
    /**
     * Micro spacing has only two steps, tight and default, and both stay Dp.Unspecified until set.
     */
    data class MicroSpacing(
        val tight: Dp = Dp.Unspecified,
        val default: Dp = Dp.Unspecified,
    )

    /**
     * Layout spacing adds loosest, giving seven steps. Each step defaults to Dp.Unspecified,
     * like the top-level steps.
     */
    data class LayoutSpacing(
        val tightest: Dp = Dp.Unspecified,
        val tighter: Dp = Dp.Unspecified,
        val tight: Dp = Dp.Unspecified,
        val default: Dp = Dp.Unspecified,
        val loose: Dp = Dp.Unspecified,
        val looser: Dp = Dp.Unspecified,
        val loosest: Dp = Dp.Unspecified
    )

    /**
     * Layout vast spacing has only the default, loose and looser steps, and has none of the
     * tighter steps that the other groups offer.
     */
    data class LayoutVastSpacing(
        val default: Dp = Dp.Unspecified,
        val loose: Dp = Dp.Unspecified,
        val looser: Dp = Dp.Unspecified,

        )
}
