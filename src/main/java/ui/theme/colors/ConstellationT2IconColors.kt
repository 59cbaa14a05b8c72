package ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Every property has a default, so ConstellationT2IconColors() builds the whole tree with no
 * arguments. All properties are val, so a variant is made with copy. That copy is shallow:
 * changing one nested color means copying its group too, as in copy(action = action.copy(neutral =
 * x)).
 */
internal data class ConstellationT2IconColors(
    val neutral: Color = Color.Unspecified,
    val neutralFixed: Color = Color.Unspecified,
    val subtle: Color = Color.Unspecified,
    val muted: Color = Color.Unspecified,
    val invisible: Color = Color.Unspecified,
    val transparentNeutralFixed: Color = Color.Unspecified,
    val transparentNeutralFixedFaint: Color = Color.Unspecified,
    val transparentActionNeutralFixed: Color = Color.Unspecified,
    val transparentOnImpactNeutralFixed: Color = Color.Unspecified,
    val link: Color = Color.Unspecified,
    val linkDisabled: Color = Color.Unspecified,
    val action: ActionColors = ActionColors(),
    val express: ExpressColors = ExpressColors(),
    val feedback: FeedbackColors = FeedbackColors(),
    val accent: AccentColors = AccentColors(),
    val onHero: OnHeroColors = OnHeroColors(),
    val onImpact: OnImpactColors = OnImpactColors(),
) {
    /**
     * The deprecated flat colors stay in the constructor beside the grouped ones. Removing or
     * reordering any parameter breaks callers that pass arguments by position, so callers should
     * use named arguments.
     */
    internal data class ActionColors(
        val neutral: Color = Color.Unspecified,
        val strong: Color = Color.Unspecified,
        val hero: Color = Color.Unspecified,
        val heroSelected: Color = Color.Unspecified,
        @Deprecated("Deprecated color")
        val criticalStrong: Color = Color.Unspecified,
        @Deprecated("Deprecated color")
        val criticalHero: Color = Color.Unspecified,
        @Deprecated("Deprecated color")
        val successHero: Color = Color.Unspecified,
        val critical: ColorElements = ColorElements(),
        val success: HeroColor = HeroColor(),
        val disabled: Color = Color.Unspecified,
        val disabledMuted: Color = Color.Unspecified,
        val disabledAlt: Color = Color.Unspecified,
    )

    internal data class ExpressColors(
        val empower: ColorElements = ColorElements(),
        val inspire: ColorElements = ColorElements(),
        val insight: ColorElements = ColorElements(),
        val trust: ColorElements = ColorElements(),
    )

    /**
     * This type backs both feedback here and onImpact.feedback, so a field added here appears in
     * both places.
     */
    internal data class FeedbackColors(
        val critical: AltColorElements = AltColorElements(),
        val info: ColorElements = ColorElements(),
        val notify: AltColorElements = AltColorElements(),
        val success: AltColorElements = AltColorElements(),
        val warning: ColorElements = ColorElements(),
    )

    internal data class AccentColors(
        @Deprecated("Deprecated color")
        val brandHero: Color = Color.Unspecified,
        @Deprecated("Deprecated color")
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
        internal data class AccentBrandColorElements(
            val hero: Color = Color.Unspecified,
            val heroFixed: Color = Color.Unspecified,
        )
    }

    internal data class OnHeroColors(
        val neutral: Color = Color.Unspecified,
        val neutralFixed: Color = Color.Unspecified,
        val link: Color = Color.Unspecified,
        val linkFixed: Color = Color.Unspecified,
        @Deprecated("Deprecated color")
        val actionNeutral: Color = Color.Unspecified,
        val action: OnHeroActionColors = OnHeroActionColors(),
        val express: OnHeroExpressColors = OnHeroExpressColors(),
    ) {
        internal data class OnHeroActionColors(
            val neutral: Color = Color.Unspecified,
        )

        /**
         * This class has the same fields as OnImpactExpressColors, but the two are separate types.
         * A value of one cannot be passed as the other, and equals between them is always false.
         */
        internal data class OnHeroExpressColors(
            @Deprecated("Deprecated color")
            val empowerHero: Color = Color.Unspecified,
            @Deprecated("Deprecated color")
            val inspireHero: Color = Color.Unspecified,
            @Deprecated("Deprecated color")
            val insightHero: Color = Color.Unspecified,
            @Deprecated("Deprecated color")
            val trustHero: Color = Color.Unspecified,
            val empower: HeroColor = HeroColor(),
            val inspire: HeroColor = HeroColor(),
            val insight: HeroColor = HeroColor(),
            val trust: HeroColor = HeroColor(),
        )
    }

    internal data class OnImpactColors(
        val neutral: Color = Color.Unspecified,
        val neutralFixed: Color = Color.Unspecified,
        val subtle: Color = Color.Unspecified,
        val link: Color = Color.Unspecified,
        val linkFixed: Color = Color.Unspecified,
        val action: OnImpactActionColors = OnImpactActionColors(),
        val express: OnImpactExpressColors = OnImpactExpressColors(),
        val feedback: FeedbackColors = FeedbackColors(),
    ) {
        internal data class OnImpactActionColors(
            val neutral: Color = Color.Unspecified,
            val neutralFixed: Color = Color.Unspecified,
            val neutralFixedSelected: Color = Color.Unspecified,
            val disabled: Color = Color.Unspecified,
            val disabledFixed: Color = Color.Unspecified,
        )

        internal data class OnImpactExpressColors(
            @Deprecated("Deprecated color")
            val empowerHero: Color = Color.Unspecified,
            @Deprecated("Deprecated color")
            val inspireHero: Color = Color.Unspecified,
            @Deprecated("Deprecated color")
            val insightHero: Color = Color.Unspecified,
            @Deprecated("Deprecated color")
            val trustHero: Color = Color.Unspecified,
            val empower: HeroColor = HeroColor(),
            val inspire: HeroColor = HeroColor(),
            val insight: HeroColor = HeroColor(),
            val trust: HeroColor = HeroColor(),
        )
    }

    /**
     * Many groups share this type. A field added here appears in every group typed ColorElements
     * and takes part in their equality.
     */
    internal data class ColorElements(
        val strong: Color = Color.Unspecified,
        val hero: Color = Color.Unspecified,
    )

    /**
     * In the shown code, only accent.blue uses the extra strongFixed slot.
     */
    internal data class ColorElementsWithStrongFixed(
        val strong: Color = Color.Unspecified,
        val strongFixed: Color = Color.Unspecified,
        val hero: Color = Color.Unspecified,
    )

    /**
     * critical, notify and success feedback use this three-color shape. info and warning use
     * ColorElements, which has no heroAlt.
     */
    internal data class AltColorElements(
        val strong: Color = Color.Unspecified,
        val hero: Color = Color.Unspecified,
        val heroAlt: Color = Color.Unspecified,
    )

    /**
     * This type holds one color but keeps the same .hero access path as ColorElements and
     * AltColorElements.
     */
    internal data class HeroColor(val hero: Color = Color.Unspecified)
}
