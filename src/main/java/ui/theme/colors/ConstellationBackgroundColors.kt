/*
 * Holds a theme's background color tokens as immutable data classes grouped by role: screen and
 * surface tones at the top, then action, express, feedback, accent and elevated groups, each a
 * nested class with its own element types. Every Color field defaults to Color.Unspecified, and
 * every group defaults to an instance built from its own defaults. A bare
 * ConstellationBackgroundColors() therefore carries no real color, and a theme must set each token
 * it relies on. Being data classes, they compare by value, and copy() can replace one token or one
 * group while keeping the rest.
 */
package ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * The Fixed fields are separate values from their base tokens; nothing in these classes derives
 * one from the other.
 */
data class ConstellationBackgroundColors(
    /* Screen colors */
    val screenNeutral: Color = Color.Unspecified,
    val screenSoftest: Color = Color.Unspecified,
    val screenScrim: Color = Color.Unspecified,

    val neutral: Color = Color.Unspecified,
    val neutralFixed: Color = Color.Unspecified,
    val softest: Color = Color.Unspecified,
    val softestFixed: Color = Color.Unspecified,
    val softer: Color = Color.Unspecified,
    val softerFixed: Color = Color.Unspecified,
    val soft: Color = Color.Unspecified,
    val impact: Color = Color.Unspecified,
    val impactFixed: Color = Color.Unspecified,
    val impactSoft: Color = Color.Unspecified,
    val impactSoftFixed: Color = Color.Unspecified,
    val impactSofter: Color = Color.Unspecified,
    val impactSoftest: Color = Color.Unspecified,
    val invisible: Color = Color.Unspecified,
    val transparentImpactFixed: Color = Color.Unspecified,
    val transparentImpactFixedFaint: Color = Color.Unspecified,

    val action: ActionColors = ActionColors(),
    val express: ExpressColors = ExpressColors(),
    val feedback: FeedbackColors = FeedbackColors(),
    val accent: AccentColors = AccentColors(),
    val elevated: ElevatedColors = ElevatedColors(),
) {
    /**
     * The deprecated flat tokens sit beside nested groups with matching names, for example
     * criticalHero beside critical.hero and impactBare beside impact.bare. They are independent
     * fields, so a theme that still serves code reading the flat names has to set both. Each use
     * of a deprecated field draws a compiler warning.
     */
    data class ActionColors(
        /* Action colors */
        val neutral: Color = Color.Unspecified,
        val neutralSelected: Color = Color.Unspecified,
        val neutralAlt: Color = Color.Unspecified,
        val soft: Color = Color.Unspecified,
        val softSelected: Color = Color.Unspecified,
        val hero: Color = Color.Unspecified,
        val heroSelected: Color = Color.Unspecified,
        val heroPressed: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val bareNeutral: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val impactNeutral: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val impactSoft: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val impactBare: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val impactBareFixed: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val successHero: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val criticalHero: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val criticalNeutral: Color = Color.Unspecified,

        val bare: ActionBareColorElements = ActionBareColorElements(),
        val critical: ActionCriticalColorElements = ActionCriticalColorElements(),
        val success: ActionSuccessColorElements = ActionSuccessColorElements(),
        val impact: ActionImpactColorElements = ActionImpactColorElements(),

        /* Disabled states */
        val disabled: Color = Color.Unspecified,
        val disabledAlt: Color = Color.Unspecified,
        val impactDisabled: Color = Color.Unspecified,
    ) {
        // Counterpart of the deprecated bareNeutral.
        data class ActionBareColorElements(
            val neutral: Color = Color.Unspecified,
        )

        // Counterparts of the deprecated criticalHero and criticalNeutral.
        data class ActionCriticalColorElements(
            val hero: Color = Color.Unspecified,
            val neutral: Color = Color.Unspecified,
        )

        // Counterpart of the deprecated successHero.
        data class ActionSuccessColorElements(
            val hero: Color = Color.Unspecified,
        )

        // Counterparts of the deprecated impactBare, impactBareFixed, impactNeutral and
        // impactSoft.
        data class ActionImpactColorElements(
            val bare: Color = Color.Unspecified,
            val bareFixed: Color = Color.Unspecified,
            val neutral: Color = Color.Unspecified,
            val soft: Color = Color.Unspecified,
        )
    }

    /**
     * The three shadow levels appear twice: once here for surfaces, and again in action, where
     * each level also has a selected variant.
     */
    data class ElevatedColors(
        val sheet: Color = Color.Unspecified,

        /* Elevated shadows */
        val smallShadow: Color = Color.Unspecified,
        val smallHeavyShadow: Color = Color.Unspecified,
        val mediumShadow: Color = Color.Unspecified,

        val action: ElevatedActionColors = ElevatedActionColors(),
    ) {

        /**
         * Six independent fields, one plain and one Selected color for each of the small, small
         * heavy and medium levels.
         */
        data class ElevatedActionColors(
            val smallShadow: Color = Color.Unspecified,
            val smallShadowSelected: Color = Color.Unspecified,

            val smallHeavyShadow: Color = Color.Unspecified,
            val smallHeavyShadowSelected: Color = Color.Unspecified,

            val mediumShadow: Color = Color.Unspecified,
            val mediumShadowSelected: Color = Color.Unspecified,
        )
    }

    /**
     * All four express groups use one element type, so each has the same soft, hero and impact
     * slots.
     */
    data class ExpressColors(
        val empower: ExpressColorElements = ExpressColorElements(),
        val inspire: ExpressColorElements = ExpressColorElements(),
        val insight: ExpressColorElements = ExpressColorElements(),
        val trust: ExpressColorElements = ExpressColorElements(),
    ) {

        /**
         * Shared by empower, inspire, insight and trust.
         */
        data class ExpressColorElements(
            val soft: Color = Color.Unspecified,
            val hero: Color = Color.Unspecified,
            val impact: Color = Color.Unspecified,
        )
    }

    /**
     * Critical, info, success and warning share one element type, while notify has its own with an
     * extra heroFixed slot.
     */
    data class FeedbackColors(
        val critical: FeedbackColorElements = FeedbackColorElements(),
        val info: FeedbackColorElements = FeedbackColorElements(),
        val notify: FeedbackNotifyColorElements = FeedbackNotifyColorElements(),
        val success: FeedbackColorElements = FeedbackColorElements(),
        val warning: FeedbackColorElements = FeedbackColorElements(),
    ) {

        /**
         * Used by the four feedback groups other than notify.
         */
        data class FeedbackColorElements(
            val soft: Color = Color.Unspecified,
            val hero: Color = Color.Unspecified,
            val impact: Color = Color.Unspecified,
        )

        /**
         * Same slots as FeedbackColorElements plus heroFixed.
         */
        data class FeedbackNotifyColorElements(
            val soft: Color = Color.Unspecified,
            val hero: Color = Color.Unspecified,
            val heroFixed: Color = Color.Unspecified,
            val impact: Color = Color.Unspecified,
        )
    }

    /**
     * The deprecated brandHero and brandHeroFixed mirror brand.hero and brand.heroFixed as
     * separate fields. Eight hues share AccentColorElements, while yellow alone uses
     * AltAccentColorElements.
     */
    data class AccentColors(
        @Deprecated("Deprecated color token")
        val brandHero: Color = Color.Unspecified,
        @Deprecated("Deprecated color token")
        val brandHeroFixed: Color = Color.Unspecified,

        val brand: AccentBrandColorElements = AccentBrandColorElements(),
        val aqua: AccentColorElements = AccentColorElements(),
        val blue: AccentColorElements = AccentColorElements(),
        val gray: AccentColorElements = AccentColorElements(),
        val green: AccentColorElements = AccentColorElements(),
        val orange: AccentColorElements = AccentColorElements(),
        val purple: AccentColorElements = AccentColorElements(),
        val red: AccentColorElements = AccentColorElements(),
        val teal: AccentColorElements = AccentColorElements(),
        val yellow: AltAccentColorElements = AltAccentColorElements(),
    ) {
        /**
         * Two slots only, hero and heroFixed, with no soft or impact.
         */
        data class AccentBrandColorElements(
            val hero: Color = Color.Unspecified,
            val heroFixed: Color = Color.Unspecified,
        )

        /**
         * Used by aqua, blue, gray, green, orange, purple, red and teal.
         */
        data class AccentColorElements(
            val soft: Color = Color.Unspecified,
            val hero: Color = Color.Unspecified,
            val impact: Color = Color.Unspecified,
        )

        /**
         * Adds softFixed to the soft, hero and impact slots; only yellow uses it.
         */
        data class AltAccentColorElements(
            val soft: Color = Color.Unspecified,
            val softFixed: Color = Color.Unspecified,
            val hero: Color = Color.Unspecified,
            val impact: Color = Color.Unspecified,
        )
    }
}
