package ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Border color tokens, grouped by role.
 */
data class ConstellationT2BorderColors(
    val neutral: Color = Color.Unspecified,
    val neutralFixed: Color = Color.Unspecified,
    val subtle: Color = Color.Unspecified,
    val muted: Color = Color.Unspecified,
    val mutedAlt: Color = Color.Unspecified,
    val invisible: Color = Color.Unspecified,
    val action: ActionColors = ActionColors(),
    val express: ExpressColors = ExpressColors(),
    val feedback: FeedbackColors = FeedbackColors(),
    val accent: AccentColors = AccentColors(),
    val onHero: OnHeroColors = OnHeroColors(),
    val onImpact: OnImpactColors = OnImpactColors(),
) {
    /**
     * The deprecated criticalStrong and criticalHero fields are separate values from
     * critical.strong and critical.hero, so setting one never updates the other; callers must set
     * both while both exist.
     */
    data class ActionColors(
        val neutral: Color = Color.Unspecified,
        val strong: Color = Color.Unspecified,
        val hero: Color = Color.Unspecified,
        val heroSelected: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val criticalStrong: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val criticalHero: Color = Color.Unspecified,
        val critical: ColorElements = ColorElements(),
        val disabled: Color = Color.Unspecified,
        val disabledAlt: Color = Color.Unspecified,
    )

    /**
     * Each role is a separate ColorElements instance, so copy() on one role leaves the other three
     * unchanged.
     */
    data class ExpressColors(
        val empower: ColorElements = ColorElements(),
        val inspire: ColorElements = ColorElements(),
        val insight: ColorElements = ColorElements(),
        val trust: ColorElements = ColorElements(),
    )

    /**
     * Only critical, notify and success carry heroAlt; info and warning use the two-shade
     * ColorElements, so code reading heroAlt must stay within those three.
     */
    data class FeedbackColors(
        val critical: AltColorElements = AltColorElements(),
        val info: ColorElements = ColorElements(),
        val notify: AltColorElements = AltColorElements(),
        val success: AltColorElements = AltColorElements(),
        val warning: ColorElements = ColorElements(),
    )

    /**
     * Only blue has strongFixed; the other hues are plain ColorElements. The deprecated brandHero
     * and brandHeroFixed are independent of brand.hero and brand.heroFixed.
     */
    data class AccentColors(
        @Deprecated("Deprecated color token")
        val brandHero: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val brandHeroFixed: Color = Color.Unspecified,
        val brand: AccentBrandColorElements = AccentBrandColorElements(),
        val aqua: ColorElements = ColorElements(),
        val blue: ColorElementsWithStrongFixed = ColorElementsWithStrongFixed(),
        val gray: ColorElements = ColorElements(),
        val green: ColorElements = ColorElements(),
        val orange: ColorElements = ColorElements(),
        val purple: ColorElements = ColorElements(),
        val red: ColorElements = ColorElements(),
        val teal: ColorElements = ColorElements(),
        val yellow: ColorElements = ColorElements(),
    ) {
        /** `Brand` accent colors. */
        data class AccentBrandColorElements(
            val hero: Color = Color.Unspecified,
            val heroFixed: Color = Color.Unspecified,
        )
    }

    /**
     * The deprecated actionNeutral is a separate value from action.neutral.
     */
    data class OnHeroColors(
        val neutral: Color = Color.Unspecified,
        val neutralFixed: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val actionNeutral: Color = Color.Unspecified,
        val action: OnHeroActionColors = OnHeroActionColors(),
        val express: OnHeroExpressColors = OnHeroExpressColors(),
    ) {
        data class OnHeroActionColors(
            val neutral: Color = Color.Unspecified,
        )

        /**
         * The deprecated flat *Hero fields are independent of the nested HeroColor values.
         */
        data class OnHeroExpressColors(
            @Deprecated("Deprecated color token")
            val empowerHero: Color = Color.Unspecified,
            @Deprecated("Deprecated color token")
            val inspireHero: Color = Color.Unspecified,
            @Deprecated("Deprecated color token")
            val insightHero: Color = Color.Unspecified,
            @Deprecated("Deprecated color token")
            val trustHero: Color = Color.Unspecified,
            val empower: HeroColor = HeroColor(),
            val inspire: HeroColor = HeroColor(),
            val insight: HeroColor = HeroColor(),
            val trust: HeroColor = HeroColor(),
        )
    }

    /**
     * feedback reuses the top-level FeedbackColors type, so any field added there also appears
     * here.
     */
    data class OnImpactColors(
        val neutral: Color = Color.Unspecified,
        val neutralFixed: Color = Color.Unspecified,
        val subtle: Color = Color.Unspecified,
        val action: OnImpactActionColors = OnImpactActionColors(),
        val express: OnImpactExpressColors = OnImpactExpressColors(),
        val feedback: FeedbackColors = FeedbackColors(),
    ) {
        data class OnImpactActionColors(
            val neutral: Color = Color.Unspecified,
            val disabled: Color = Color.Unspecified,
            val disabledFixed: Color = Color.Unspecified,
        )

        /**
         * This has the same shape as OnHeroExpressColors but is a distinct type, so instances of
         * one cannot be passed where the other is expected.
         */
        data class OnImpactExpressColors(
            @Deprecated("Deprecated color token")
            val empowerHero: Color = Color.Unspecified,
            @Deprecated("Deprecated color token")
            val inspireHero: Color = Color.Unspecified,
            @Deprecated("Deprecated color token")
            val insightHero: Color = Color.Unspecified,
            @Deprecated("Deprecated color token")
            val trustHero: Color = Color.Unspecified,
            val empower: HeroColor = HeroColor(),
            val inspire: HeroColor = HeroColor(),
            val insight: HeroColor = HeroColor(),
            val trust: HeroColor = HeroColor(),
        )
    }

    /* ----------- Reusable sub-shapes ------------ */

    /**
     * Pair of `strong` and `hero` colors.
     */
    data class ColorElements(
        val strong: Color = Color.Unspecified,
        val hero: Color = Color.Unspecified,
    )

    /** Same as [ColorElements] but with an additional fixed strong shade. */
    data class ColorElementsWithStrongFixed(
        val strong: Color = Color.Unspecified,
        val strongFixed: Color = Color.Unspecified,
        val hero: Color = Color.Unspecified,
    )

    /** Used by [FeedbackColors]: `strong`, `hero` and `heroAlt`. */
    data class AltColorElements(
        val strong: Color = Color.Unspecified,
        val hero: Color = Color.Unspecified,
        val heroAlt: Color = Color.Unspecified,
    )

    /** Just the hero color — used in `OnHero/Express/...` and `OnImpact/Express/...`. */
    data class HeroColor(
        val hero: Color = Color.Unspecified,
    )
}
