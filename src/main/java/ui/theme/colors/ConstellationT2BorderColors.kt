package ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Border color tokens, grouped by role.
 */
data class ConstellationT2BorderColors(
    val neutral: Color = Color.f(),
    val neutralFixed: Color = Color.f(),
    val subtle: Color = Color.f(),
    val muted: Color = Color.f(),
    val mutedAlt: Color = Color.f(),
    val invisible: Color = Color.f(),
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
        val neutral: Color = Color.f(),
        val strong: Color = Color.f(),
        val hero: Color = Color.f(),
        val heroSelected: Color = Color.f(),
        @Deprecated("Deprecated color token")
        val criticalStrong: Color = Color.f(),
        @Deprecated("Deprecated color token")
        val criticalHero: Color = Color.f(),
        val critical: ColorElements = ColorElements(),
        val disabled: Color = Color.f(),
        val disabledAlt: Color = Color.f(),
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
        val brandHero: Color = Color.f(),
        @Deprecated("Deprecated color token")
        val brandHeroFixed: Color = Color.f(),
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
            val hero: Color = Color.f(),
            val heroFixed: Color = Color.f(),
        )
    }

    /**
     * The deprecated actionNeutral is a separate value from action.neutral.
     */
    data class OnHeroColors(
        val neutral: Color = Color.f(),
        val neutralFixed: Color = Color.f(),
        @Deprecated("Deprecated color token")
        val actionNeutral: Color = Color.f(),
        val action: OnHeroActionColors = OnHeroActionColors(),
        val express: OnHeroExpressColors = OnHeroExpressColors(),
    ) {
        data class OnHeroActionColors(
            val neutral: Color = Color.f(),
        )

        /**
         * The deprecated flat *Hero fields are independent of the nested HeroColor values.
         */
        data class OnHeroExpressColors(
            @Deprecated("Deprecated color token")
            val empowerHero: Color = Color.f(),
            @Deprecated("Deprecated color token")
            val inspireHero: Color = Color.f(),
            @Deprecated("Deprecated color token")
            val insightHero: Color = Color.f(),
            @Deprecated("Deprecated color token")
            val trustHero: Color = Color.f(),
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
        val neutral: Color = Color.f(),
        val neutralFixed: Color = Color.f(),
        val subtle: Color = Color.f(),
        val action: OnImpactActionColors = OnImpactActionColors(),
        val express: OnImpactExpressColors = OnImpactExpressColors(),
        val feedback: FeedbackColors = FeedbackColors(),
    ) {
        data class OnImpactActionColors(
            val neutral: Color = Color.f(),
            val disabled: Color = Color.f(),
            val disabledFixed: Color = Color.f(),
        )

        /**
         * This has the same shape as OnHeroExpressColors but is a distinct type, so instances of
         * one cannot be passed where the other is expected.
         */
        data class OnImpactExpressColors(
            @Deprecated("Deprecated color token")
            val empowerHero: Color = Color.f(),
            @Deprecated("Deprecated color token")
            val inspireHero: Color = Color.f(),
            @Deprecated("Deprecated color token")
            val insightHero: Color = Color.f(),
            @Deprecated("Deprecated color token")
            val trustHero: Color = Color.f(),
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
        val strong: Color = Color.f(),
        val hero: Color = Color.f(),
    )

    /** Same as [ColorElements] but with an additional fixed strong shade. */
    data class ColorElementsWithStrongFixed(
        val strong: Color = Color.f(),
        val strongFixed: Color = Color.f(),
        val hero: Color = Color.f(),
    )

    /** Used by [FeedbackColors]: `strong`, `hero` and `heroAlt`. */
    data class AltColorElements(
        val strong: Color = Color.f(),
        val hero: Color = Color.f(),
        val heroAlt: Color = Color.f(),
    )

    /** Just the hero color — used in `OnHero/Express/...` and `OnImpact/Express/...`. */
    data class HeroColor(
        val hero: Color = Color.f(),
    )
}
