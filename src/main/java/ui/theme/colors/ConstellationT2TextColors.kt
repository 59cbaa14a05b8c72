/*
 * Holds the text color tokens of a theme as a tree of immutable data classes: the top class groups
 * plain colors with nested groups for actions, expressive tones, feedback, accents and text drawn
 * on hero or impact surfaces. Every field defaults to Color.Unspecified, so a no-argument instance
 * carries no real colors and a theme must supply each value it needs, usually through constructors
 * or data-class copy(). Small element classes such as ColorElements and HeroColor are shared by
 * several groups, so changing one of them changes the shape of every group that uses it.
 */
package ui.theme.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Built once per theme and read by path, for example accent.blue.strongFixed; the Kotlin data
 * class gives value equality, so two instances with the same colors compare equal.
 */
data class ConstellationT2TextColors(
    val neutral: Color = Color.Unspecified,
    val neutralFixed: Color = Color.Unspecified,
    val subtle: Color = Color.Unspecified,
    val invisible: Color = Color.Unspecified,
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
     * The deprecated brandHero and brandHeroFixed are separate fields from brand.hero and
     * brand.heroFixed, so setting one does not fill the other; a theme that sets only the nested
     * pair leaves the deprecated ones Unspecified for older callers.
     */
    @Immutable
    data class AccentColors(
        @Deprecated("Deprecated")
        val brandHero: Color = Color.Unspecified,
        @Deprecated("Deprecated")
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
        /**
         * Takes the place of the two deprecated flat brand fields in AccentColors.
         */
        @Immutable
        data class AccentBrandColorElements(
            val hero: Color = Color.Unspecified,
            val heroFixed: Color = Color.Unspecified,
        )
    }

    /**
     * criticalStrong and criticalHero sit beside critical.strong and critical.hero with no link
     * between them, so both sets must be given values if old and new readers are to see the same
     * color.
     */
    @Immutable
    data class ActionColors(
        val neutral: Color = Color.Unspecified,
        val strong: Color = Color.Unspecified,
        val hero: Color = Color.Unspecified,
        val heroSelected: Color = Color.Unspecified,
        @Deprecated("Deprecated")
        val criticalStrong: Color = Color.Unspecified,
        @Deprecated("Deprecated")
        val criticalHero: Color = Color.Unspecified,
        val critical: ColorElements = ColorElements(),
        val disabled: Color = Color.Unspecified,
        val disabledAlt: Color = Color.Unspecified,
    )

    /**
     * Strong and hero tone pair reused by express, feedback, accent and action.critical, so adding
     * a field here adds it to all of them.
     */
    @Immutable
    data class ColorElements(
        val strong: Color = Color.Unspecified,
        val hero: Color = Color.Unspecified,
    )

    /**
     * Same as ColorElements plus strongFixed; only accent blue uses it.
     */
    @Immutable
    data class ColorElementsWithStrongFixed(
        val strong: Color = Color.Unspecified,
        val strongFixed: Color = Color.Unspecified,
        val hero: Color = Color.Unspecified,
    )

    /**
     * All four express tones use the same ColorElements shape.
     */
    @Immutable
    data class ExpressColors(
        val empower: ColorElements = ColorElements(),
        val inspire: ColorElements = ColorElements(),
        val insight: ColorElements = ColorElements(),
        val trust: ColorElements = ColorElements(),
    )

    /**
     * Reused unchanged as OnImpactColors.feedback, so the normal and on-impact feedback sets
     * always share one shape.
     */
    @Immutable
    data class FeedbackColors(
        val critical: ColorElements = ColorElements(),
        val info: ColorElements = ColorElements(),
        val notify: ColorElements = ColorElements(),
        val success: ColorElements = ColorElements(),
        val warning: ColorElements = ColorElements(),
    )

    /**
     * One-field wrapper used as the nested replacement for the deprecated flat express hero
     * fields.
     */
    @Immutable
    data class HeroColor(
        val hero: Color = Color.Unspecified,
    )

    /**
     * The deprecated actionNeutral and action.neutral are stored separately.
     */
    @Immutable
    data class OnHeroColors(
        val neutral: Color = Color.Unspecified,
        val neutralFixed: Color = Color.Unspecified,
        val link: Color = Color.Unspecified,
        val linkFixed: Color = Color.Unspecified,
        @Deprecated("Deprecated")
        val actionNeutral: Color = Color.Unspecified,
        val action: OnHeroActionColors = OnHeroActionColors(),
        val express: OnHeroExpressColors = OnHeroExpressColors(),
    ) {
        @Immutable
        data class OnHeroActionColors(
            val neutral: Color = Color.Unspecified,
        )

        // Each deprecated xHero field matches x.hero in a HeroColor below; the two are not kept in
        // sync by this class.
        @Immutable
        data class OnHeroExpressColors(
            @Deprecated("Deprecated")
            val empowerHero: Color = Color.Unspecified,
            @Deprecated("Deprecated")
            val inspireHero: Color = Color.Unspecified,
            @Deprecated("Deprecated")
            val insightHero: Color = Color.Unspecified,
            @Deprecated("Deprecated")
            val trustHero: Color = Color.Unspecified,
            val empower: HeroColor = HeroColor(),
            val inspire: HeroColor = HeroColor(),
            val insight: HeroColor = HeroColor(),
            val trust: HeroColor = HeroColor(),
        )
    }

    /**
     * Unlike OnHeroColors, this group adds subtle text and a full feedback set.
     */
    @Immutable
    data class OnImpactColors(
        val neutral: Color = Color.Unspecified,
        val neutralFixed: Color = Color.Unspecified,
        val subtle: Color = Color.Unspecified,
        val link: Color = Color.Unspecified,
        val linkFixed: Color = Color.Unspecified,
        val action: OnImpactActionColors = OnImpactActionColors(),
        val express: OnImpactExpressColors = OnImpactExpressColors(),
        val feedback: FeedbackColors = FeedbackColors(),
    ) {
        @Immutable
        data class OnImpactActionColors(
            val neutral: Color = Color.Unspecified,
            val disabled: Color = Color.Unspecified,
            val disabledFixed: Color = Color.Unspecified,
        )

        /**
         * Same layout as OnHeroExpressColors, with deprecated flat fields beside the HeroColor
         * replacements.
         */
        @Immutable
        data class OnImpactExpressColors(
            @Deprecated("Deprecated")
            val empowerHero: Color = Color.Unspecified,
            @Deprecated("Deprecated")
            val inspireHero: Color = Color.Unspecified,
            @Deprecated("Deprecated")
            val insightHero: Color = Color.Unspecified,
            @Deprecated("Deprecated")
            val trustHero: Color = Color.Unspecified,
            val empower: HeroColor = HeroColor(),
            val inspire: HeroColor = HeroColor(),
            val insight: HeroColor = HeroColor(),
            val trust: HeroColor = HeroColor(),
        )
    }
}
