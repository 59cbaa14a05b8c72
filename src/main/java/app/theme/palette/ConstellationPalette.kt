/*
 * Derives a lightened copy of the constellation theme colors by rebuilding each nested color group
 * with its RGB channels pulled toward white. createConstellationPalette takes the base colors from
 * ThemeColorsFactory and sends their t2Colors through copyPaletteSet. That fans out into the
 * background, text, icon, border and overlay helpers, and those call smaller per-group helpers
 * that end in copyWithLightenedColor on most Color leaves. toComposeColors works separately on a
 * Material ColorScheme and lightens its roles the same way. No state is shared: each helper only
 * reads its argument and builds new objects, while a few leaves such as focus and static colors
 * are carried across unchanged.
 */
package app.theme.palette

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import app.colors.ColorSchemeMapper
import app.theme.ConstellationColors
import app.theme5.ThemeColorsFactory
import ui.theme.colors.ConstellationBackgroundColors
import ui.theme.colors.ConstellationT2BorderColors
import ui.theme.colors.ConstellationT2IconColors
import ui.theme.colors.ConstellationT2TextColors
import ui.theme.colors.OverlayColors
import ui.theme.colors.T2Colors

/**
 * Factory that produces [ConstellationColors] with lightened palette entries.
 *
 * @param isDarkMode whether dark palette variants should be generated.
 */
fun createConstellationPalette(isDarkMode: Boolean): ConstellationColors {
    // The base set supplies the palette and extras that are kept as they are, plus the t2Colors
    // that are lightened below; dark or light mode is chosen here, before any lightening happens.
    val baseColors = ThemeColorsFactory.createConstellationColors(isDarkMode)
    // Only this T2 group is lightened; palette and extras pass through exactly as the factory
    // produced them.
    val originalSet = baseColors.t2Colors
    // A fresh object tree is built, so baseColors keeps its original values and can still be used
    // elsewhere unchanged.
    val lightenedSet = copyPaletteSet(originalSet)
    // The color scheme is rebuilt from the lightened set rather than reused from baseColors, so
    // Material components read the same lightened values as the T2 tokens; reusing the base scheme
    // would leave the two out of step.
    return ConstellationColors(
        palette = baseColors.palette,
        t2Colors = lightenedSet,
        colorScheme = ColorSchemeMapper.toColorScheme(lightenedSet),
        extras = baseColors.extras
    )
}

/**
 * Builds the Material [ColorScheme] for [constellationColors] with every color lightened.
 */
fun toComposeColors(constellationColors: ConstellationColors): ColorScheme =
    ThemeColorsFactory.toMaterialColorScheme(constellationColors).let {
        // Named arguments make the order here irrelevant, unlike the positional helpers below.
        // Every role is lightened, including the on-colors drawn on top of others: a black
        // onPrimary (0, 0, 0) becomes about (0.33, 0.33, 0.33), while a white primary stays white,
        // so the contrast between a role and its on-color changes.
        ColorScheme(
            primary = copyWithLightenedColor(it.primary),
            onPrimary = copyWithLightenedColor(it.onPrimary),
            primaryContainer = copyWithLightenedColor(it.primaryContainer),
            onPrimaryContainer = copyWithLightenedColor(it.onPrimaryContainer),
            inversePrimary = copyWithLightenedColor(it.inversePrimary),
            secondary = copyWithLightenedColor(it.secondary),
            onSecondary = copyWithLightenedColor(it.onSecondary),
            secondaryContainer = copyWithLightenedColor(it.secondaryContainer),
            onSecondaryContainer = copyWithLightenedColor(it.onSecondaryContainer),
            tertiary = copyWithLightenedColor(it.tertiary),
            onTertiary = copyWithLightenedColor(it.onTertiary),
            tertiaryContainer = copyWithLightenedColor(it.tertiaryContainer),
            onTertiaryContainer = copyWithLightenedColor(it.onTertiaryContainer),
            background = copyWithLightenedColor(it.background),
            onBackground = copyWithLightenedColor(it.onBackground),
            surface = copyWithLightenedColor(it.surface),
            onSurface = copyWithLightenedColor(it.onSurface),
            surfaceVariant = copyWithLightenedColor(it.surfaceVariant),
            onSurfaceVariant = copyWithLightenedColor(it.onSurfaceVariant),
            surfaceTint = copyWithLightenedColor(it.surfaceTint),
            inverseSurface = copyWithLightenedColor(it.inverseSurface),
            inverseOnSurface = copyWithLightenedColor(it.inverseOnSurface),
            error = copyWithLightenedColor(it.error),
            onError = copyWithLightenedColor(it.onError),
            errorContainer = copyWithLightenedColor(it.errorContainer),
            onErrorContainer = copyWithLightenedColor(it.onErrorContainer),
            outline = copyWithLightenedColor(it.outline),
            outlineVariant = copyWithLightenedColor(it.outlineVariant),
            scrim = copyWithLightenedColor(it.scrim),
            surfaceBright = copyWithLightenedColor(it.surfaceBright),
            surfaceDim = copyWithLightenedColor(it.surfaceDim),
            surfaceContainer = copyWithLightenedColor(it.surfaceContainer),
            surfaceContainerHigh = copyWithLightenedColor(it.surfaceContainerHigh),
            surfaceContainerHighest = copyWithLightenedColor(it.surfaceContainerHighest),
            surfaceContainerLow = copyWithLightenedColor(it.surfaceContainerLow),
            surfaceContainerLowest = copyWithLightenedColor(it.surfaceContainerLowest)
        )
    }

/**
 * Mirrors the T2 set one section at a time; variant is not a color and passes through as is.
 * Arguments here and in the helpers below are positional, so they must follow the constructor's
 * parameter order; where neighbouring arguments are all Color, a swap would still compile and
 * silently put colors in the wrong slots.
 */
private fun copyPaletteSet(original: T2Colors): T2Colors =
    T2Colors(
        original.variant,
        copyBackgroundColors(original.background),
        copyTextColors(original.text),
        copyIconColors(original.icon),
        copyBorderColors(original.border),
        copyOverlayColors(original.overlay)
    )

/**
 * Moves each RGB component a third of the way towards white, keeping alpha.
 */
private fun copyWithLightenedColor(color: Color): Color {
    // Adds 33 percent of the remaining distance to 1, so 0 becomes 0.33, 0.5 becomes 0.665 and 1
    // stays 1. A channel inside 0..1 stays inside it and never gets darker. Applying it twice
    // gives 1 − (1 − c) × 0.67², so 0 then becomes about 0.551.
    fun lighten(component: Float): Float = component + (1f - component) * 0.33f
    // copy replaces only the three channels, so the input's alpha and color space carry over; a
    // half-transparent black (alpha 0.5) becomes a half-transparent gray at 0.33.
    return color.copy(
        red = lighten(color.red),
        green = lighten(color.green),
        blue = lighten(color.blue)
    )
}

/**
 * The three overlay colors are lightened, but the three alpha values are copied unchanged, so
 * overlay strength stays the same and only the color underneath gets lighter.
 */
private fun copyOverlayColors(original: OverlayColors): OverlayColors =
    OverlayColors(
        copyWithLightenedColor(original.strong),
        copyWithLightenedColor(original.medium),
        copyWithLightenedColor(original.light),
        original.strongAlpha,
        original.mediumAlpha,
        original.lightAlpha
    )

/**
 * Sixteen flat colors are lightened, and the five nested groups go to their own helpers. mask,
 * transparent and white pass through untouched; lightening white would leave it as it is anyway,
 * but transparent would have its RGB channels raised.
 */
private fun copyBackgroundColors(original: ConstellationBackgroundColors): ConstellationBackgroundColors =
    ConstellationBackgroundColors(
        copyWithLightenedColor(original.neutralSelected),
        copyWithLightenedColor(original.neutralSubtle),
        copyWithLightenedColor(original.neutralStrong),
        copyWithLightenedColor(original.neutral),
        copyWithLightenedColor(original.neutralAlt),
        copyWithLightenedColor(original.surface),
        copyWithLightenedColor(original.surfaceAlt),
        copyWithLightenedColor(original.sheet),
        copyWithLightenedColor(original.sheetAlt),
        copyWithLightenedColor(original.page),
        copyWithLightenedColor(original.hero),
        copyWithLightenedColor(original.heroAlt),
        copyWithLightenedColor(original.impact),
        copyWithLightenedColor(original.impactAlt),
        copyWithLightenedColor(original.inverse),
        copyWithLightenedColor(original.inverseAlt),
        original.mask,
        original.transparent,
        original.white,
        copyBackgroundAction(original.action),
        copyBackgroundExpress(original.express),
        copyBackgroundFeedback(original.feedback),
        copyBackgroundAccent(original.accent),
        copyBackgroundElevated(original.elevated)
    )

/**
 * Lightens the three members of one accent hue; copyBackgroundAccent calls it for every hue except
 * yellow.
 */
private fun copyBackgroundAccentElements(original: ConstellationBackgroundColors.AccentColors.AccentColorElements): ConstellationBackgroundColors.AccentColors.AccentColorElements =
    ConstellationBackgroundColors.AccentColors.AccentColorElements(
        copyWithLightenedColor(original.strong),
        copyWithLightenedColor(original.heroSelected),
        copyWithLightenedColor(original.neutral)
    )

/**
 * Yellow's accent entries have another shape, with neutralAlt and disabled variants instead of
 * strong and heroSelected, so they need this helper rather than copyBackgroundAccentElements.
 */
private fun copyBackgroundAltAccentElements(original: ConstellationBackgroundColors.AccentColors.AltAccentColorElements): ConstellationBackgroundColors.AccentColors.AltAccentColorElements =
    ConstellationBackgroundColors.AccentColors.AltAccentColorElements(
        copyWithLightenedColor(original.neutral),
        copyWithLightenedColor(original.neutralAlt),
        copyWithLightenedColor(original.disabledAlt),
        copyWithLightenedColor(original.disabledMuted)
    )

/**
 * The brand action and neutral colors are each lightened twice from the same source, once as the
 * first two flat arguments and once inside AccentBrandColorElements, so both copies hold equal
 * values. Editing only one of them would make the flat and grouped brand colors disagree.
 */
private fun copyBackgroundAccent(original: ConstellationBackgroundColors.AccentColors): ConstellationBackgroundColors.AccentColors =
    ConstellationBackgroundColors.AccentColors(
        copyWithLightenedColor(original.brandColors.action),
        copyWithLightenedColor(original.brandColors.neutral),
        ConstellationBackgroundColors.AccentColors.AccentBrandColorElements(
            copyWithLightenedColor(original.brandColors.action),
            copyWithLightenedColor(original.brandColors.neutral)
        ),
        copyBackgroundAccentElements(original.aqua),
        copyBackgroundAccentElements(original.blue),
        copyBackgroundAccentElements(original.gray),
        copyBackgroundAccentElements(original.green),
        copyBackgroundAccentElements(original.orange),
        copyBackgroundAccentElements(original.purple),
        copyBackgroundAccentElements(original.red),
        copyBackgroundAccentElements(original.teal),
        copyBackgroundAltAccentElements(original.yellow)
    )

/**
 * Several entries (bare, impact, success and critical) appear both flat and inside their element
 * groups, each lightened from the same source, so the flat and nested copies stay equal. The
 * constructor takes a long run of Color arguments by position, so moving one line would still
 * compile but shift colors into other slots.
 */
private fun copyBackgroundAction(source: ConstellationBackgroundColors.ActionColors): ConstellationBackgroundColors.ActionColors =
    ConstellationBackgroundColors.ActionColors(
        copyWithLightenedColor(source.neutralAlt),
        copyWithLightenedColor(source.neutralSelected),
        copyWithLightenedColor(source.neutralHover),
        copyWithLightenedColor(source.primary),
        copyWithLightenedColor(source.primaryHover),
        copyWithLightenedColor(source.ghost),
        copyWithLightenedColor(source.ghostSelected),
        copyWithLightenedColor(source.ghostHover),
        copyWithLightenedColor(source.bare.neutral),
        copyWithLightenedColor(source.impact.strong),
        copyWithLightenedColor(source.impact.strongAlt),
        copyWithLightenedColor(source.impact.neutral),
        copyWithLightenedColor(source.impact.neutralAlt),
        copyWithLightenedColor(source.success.neutral),
        copyWithLightenedColor(source.critical.neutral),
        copyWithLightenedColor(source.critical.strong),
        ConstellationBackgroundColors.ActionColors.ActionBareColorElements(
            copyWithLightenedColor(source.bare.neutral)
        ),
        ConstellationBackgroundColors.ActionColors.ActionCriticalColorElements(
            copyWithLightenedColor(source.critical.neutral),
            copyWithLightenedColor(source.critical.strong)
        ),
        ConstellationBackgroundColors.ActionColors.ActionSuccessColorElements(
            copyWithLightenedColor(source.success.neutral)
        ),
        ConstellationBackgroundColors.ActionColors.ActionImpactColorElements(
            copyWithLightenedColor(source.impact.neutral),
            copyWithLightenedColor(source.impact.neutralAlt),
            copyWithLightenedColor(source.impact.strong),
            copyWithLightenedColor(source.impact.strongAlt)
        ),
        copyWithLightenedColor(source.disabled),
        copyWithLightenedColor(source.disabledAlt),
        copyWithLightenedColor(source.neutral)
    )

/**
 * Lightens the three elevated action colors and their Alt counterparts, in the order the
 * constructor takes them.
 */
private fun copyBackgroundElevatedAction(original: ConstellationBackgroundColors.ElevatedColors.ElevatedActionColors): ConstellationBackgroundColors.ElevatedColors.ElevatedActionColors =
    ConstellationBackgroundColors.ElevatedColors.ElevatedActionColors(
        copyWithLightenedColor(original.raised),
        copyWithLightenedColor(original.raisedAlt),
        copyWithLightenedColor(original.overlay),
        copyWithLightenedColor(original.overlayAlt),
        copyWithLightenedColor(original.base),
        copyWithLightenedColor(original.baseAlt)
    )

/**
 * The four flat elevation colors are lightened here, and the action group is delegated to
 * copyBackgroundElevatedAction.
 */
private fun copyBackgroundElevated(original: ConstellationBackgroundColors.ElevatedColors): ConstellationBackgroundColors.ElevatedColors =
    ConstellationBackgroundColors.ElevatedColors(
        copyWithLightenedColor(original.overlay),
        copyWithLightenedColor(original.sunken),
        copyWithLightenedColor(original.raised),
        copyWithLightenedColor(original.base),
        copyBackgroundElevatedAction(original.action)
    )

/**
 * Has the same three members as the accent and feedback element groups but belongs to a separate
 * nested type, so it needs its own helper.
 */
private fun copyBackgroundExpressElements(original: ConstellationBackgroundColors.ExpressColors.ExpressColorElements): ConstellationBackgroundColors.ExpressColors.ExpressColorElements =
    ConstellationBackgroundColors.ExpressColors.ExpressColorElements(
        copyWithLightenedColor(original.strong),
        copyWithLightenedColor(original.heroSelected),
        copyWithLightenedColor(original.neutral)
    )

/**
 * The four express themes share one element shape, so a single helper handles all of them.
 */
private fun copyBackgroundExpress(original: ConstellationBackgroundColors.ExpressColors): ConstellationBackgroundColors.ExpressColors =
    ConstellationBackgroundColors.ExpressColors(
        copyBackgroundExpressElements(original.empower),
        copyBackgroundExpressElements(original.inspire),
        copyBackgroundExpressElements(original.insight),
        copyBackgroundExpressElements(original.trust)
    )

/**
 * Used for every feedback kind except notify, which carries an extra green entry.
 */
private fun copyBackgroundFeedbackElements(original: ConstellationBackgroundColors.FeedbackColors.FeedbackColorElements): ConstellationBackgroundColors.FeedbackColors.FeedbackColorElements =
    ConstellationBackgroundColors.FeedbackColors.FeedbackColorElements(
        copyWithLightenedColor(original.strong),
        copyWithLightenedColor(original.heroSelected),
        copyWithLightenedColor(original.neutral)
    )

/**
 * Notify adds green between strong and heroSelected, and the argument order here follows that
 * layout.
 */
private fun copyBackgroundFeedbackNotify(original: ConstellationBackgroundColors.FeedbackColors.FeedbackNotifyColorElements): ConstellationBackgroundColors.FeedbackColors.FeedbackNotifyColorElements =
    ConstellationBackgroundColors.FeedbackColors.FeedbackNotifyColorElements(
        copyWithLightenedColor(original.strong),
        copyWithLightenedColor(original.green),
        copyWithLightenedColor(original.heroSelected),
        copyWithLightenedColor(original.neutral)
    )

/**
 * Four feedback kinds go through the shared element helper and notify through its own, matching
 * the field types of FeedbackColors.
 */
private fun copyBackgroundFeedback(original: ConstellationBackgroundColors.FeedbackColors): ConstellationBackgroundColors.FeedbackColors =
    ConstellationBackgroundColors.FeedbackColors(
        copyBackgroundFeedbackElements(original.critical),
        copyBackgroundFeedbackElements(original.info),
        copyBackgroundFeedbackNotify(original.notify),
        copyBackgroundFeedbackElements(original.success),
        copyBackgroundFeedbackElements(original.warning)
    )

/**
 * Lightens five flat border colors and passes focus through untouched, so the focus border looks
 * the same in the lightened palette; each nested group has its own helper.
 */
private fun copyBorderColors(original: ConstellationT2BorderColors): ConstellationT2BorderColors =
    ConstellationT2BorderColors(
        copyWithLightenedColor(original.neutralStrong),
        copyWithLightenedColor(original.neutralSubtle),
        copyWithLightenedColor(original.selected),
        copyWithLightenedColor(original.neutral),
        copyWithLightenedColor(original.neutralAlt),
        original.focus,
        copyBorderAction(original.action),
        copyBorderExpress(original.express),
        copyBorderFeedback(original.feedback),
        copyBorderAccent(original.accent),
        copyBorderOnHero(original.onHero),
        copyBorderOnImpact(original.onImpact)
    )

/**
 * As in the background accent, the brand colors are lightened once flat and once grouped. Blue
 * differs from the other hues by carrying a strongFixed entry, so it uses
 * copyBorderStrongFixedElements.
 */
private fun copyBorderAccent(source: ConstellationT2BorderColors.AccentColors): ConstellationT2BorderColors.AccentColors =
    ConstellationT2BorderColors.AccentColors(
        copyWithLightenedColor(source.brandColors.action),
        copyWithLightenedColor(source.brandColors.neutral),
        ConstellationT2BorderColors.AccentColors.AccentBrandColorElements(
            copyWithLightenedColor(source.brandColors.action),
            copyWithLightenedColor(source.brandColors.neutral)
        ),
        copyBorderElements(source.aqua),
        copyBorderStrongFixedElements(source.blue),
        copyBorderElements(source.gray),
        copyBorderElements(source.green),
        copyBorderElements(source.orange),
        copyBorderElements(source.purple),
        copyBorderElements(source.red),
        copyBorderElements(source.teal),
        copyBorderElements(source.yellow)
    )

/**
 * brand.strong and brand.neutral appear flat and again inside copyBorderElements(source.brand);
 * both come from the same source, so the copies match.
 */
private fun copyBorderAction(source: ConstellationT2BorderColors.ActionColors): ConstellationT2BorderColors.ActionColors =
    ConstellationT2BorderColors.ActionColors(
        copyWithLightenedColor(source.primary),
        copyWithLightenedColor(source.primaryStrong),
        copyWithLightenedColor(source.disabled),
        copyWithLightenedColor(source.neutral),
        copyWithLightenedColor(source.brand.strong),
        copyWithLightenedColor(source.brand.neutral),
        copyBorderElements(source.brand),
        copyWithLightenedColor(source.critical),
        copyWithLightenedColor(source.criticalStrong)
    )

/**
 * Three-member shape used for the critical, notify and success border feedback kinds.
 */
private fun copyBorderAltElements(source: ConstellationT2BorderColors.AltColorElements): ConstellationT2BorderColors.AltColorElements =
    ConstellationT2BorderColors.AltColorElements(
        copyWithLightenedColor(source.strong),
        copyWithLightenedColor(source.neutral),
        copyWithLightenedColor(source.neutralAlt)
    )

/**
 * Basic strong/neutral pair, shared by most accent hues, the express themes, the brand action
 * group and the info and warning feedback kinds.
 */
private fun copyBorderElements(source: ConstellationT2BorderColors.ColorElements): ConstellationT2BorderColors.ColorElements =
    ConstellationT2BorderColors.ColorElements(
        copyWithLightenedColor(source.strong),
        copyWithLightenedColor(source.neutral)
    )

/**
 * Adds strongFixed between strong and neutral; only the blue accent uses it, and strongFixed is
 * lightened like the other two.
 */
private fun copyBorderStrongFixedElements(source: ConstellationT2BorderColors.ColorElementsWithStrongFixed): ConstellationT2BorderColors.ColorElementsWithStrongFixed =
    ConstellationT2BorderColors.ColorElementsWithStrongFixed(
        copyWithLightenedColor(source.strong),
        copyWithLightenedColor(source.strongFixed),
        copyWithLightenedColor(source.neutral)
    )

/**
 * All four express themes use the plain strong/neutral pair.
 */
private fun copyBorderExpress(source: ConstellationT2BorderColors.ExpressColors): ConstellationT2BorderColors.ExpressColors =
    ConstellationT2BorderColors.ExpressColors(
        copyBorderElements(source.empower),
        copyBorderElements(source.inspire),
        copyBorderElements(source.insight),
        copyBorderElements(source.trust)
    )

/**
 * Mixes the two element shapes: critical, notify and success carry neutralAlt and go through
 * copyBorderAltElements, while info and warning go through copyBorderElements. copyBorderOnImpact
 * reuses this helper, so a change here affects both places.
 */
private fun copyBorderFeedback(source: ConstellationT2BorderColors.FeedbackColors): ConstellationT2BorderColors.FeedbackColors =
    ConstellationT2BorderColors.FeedbackColors(
        copyBorderAltElements(source.critical),
        copyBorderElements(source.info),
        copyBorderAltElements(source.notify),
        copyBorderAltElements(source.success),
        copyBorderElements(source.warning)
    )

/**
 * Wraps a single neutral color; both the on-hero and on-impact express helpers use it.
 */
private fun copyBorderHero(source: ConstellationT2BorderColors.HeroColor): ConstellationT2BorderColors.HeroColor =
    ConstellationT2BorderColors.HeroColor(
        copyWithLightenedColor(source.neutral)
    )

/**
 * Single-member action group; the same neutral is also passed flat in copyBorderOnHero.
 */
private fun copyBorderOnHeroAction(source: ConstellationT2BorderColors.OnHeroColors.OnHeroActionColors): ConstellationT2BorderColors.OnHeroColors.OnHeroActionColors =
    ConstellationT2BorderColors.OnHeroColors.OnHeroActionColors(
        copyWithLightenedColor(source.neutral)
    )

/**
 * Each theme's neutral is passed flat and again inside a HeroColor wrapper built by
 * copyBorderHero; both come from the same source, so the two stay equal.
 */
private fun copyBorderOnHeroExpress(source: ConstellationT2BorderColors.OnHeroColors.OnHeroExpressColors): ConstellationT2BorderColors.OnHeroColors.OnHeroExpressColors =
    ConstellationT2BorderColors.OnHeroColors.OnHeroExpressColors(
        copyWithLightenedColor(source.empower.neutral),
        copyWithLightenedColor(source.inspire.neutral),
        copyWithLightenedColor(source.insight.neutral),
        copyWithLightenedColor(source.trust.neutral),
        copyBorderHero(source.empower),
        copyBorderHero(source.inspire),
        copyBorderHero(source.insight),
        copyBorderHero(source.trust)
    )

/**
 * action.neutral is lightened both as a flat argument and through copyBorderOnHeroAction, giving
 * two equal copies of one value.
 */
private fun copyBorderOnHero(source: ConstellationT2BorderColors.OnHeroColors): ConstellationT2BorderColors.OnHeroColors =
    ConstellationT2BorderColors.OnHeroColors(
        copyWithLightenedColor(source.neutral),
        copyWithLightenedColor(source.neutralAlt),
        copyWithLightenedColor(source.action.neutral),
        copyBorderOnHeroAction(source.action),
        copyBorderOnHeroExpress(source.express)
    )

/**
 * Three action colors on impact surfaces, lightened in the constructor's order.
 */
private fun copyBorderOnImpactAction(source: ConstellationT2BorderColors.OnImpactColors.OnImpactActionColors): ConstellationT2BorderColors.OnImpactColors.OnImpactActionColors =
    ConstellationT2BorderColors.OnImpactColors.OnImpactActionColors(
        copyWithLightenedColor(source.neutralAlt),
        copyWithLightenedColor(source.disabled),
        copyWithLightenedColor(source.neutral)
    )

/**
 * Same layout as copyBorderOnHeroExpress but for the on-impact type, again using copyBorderHero
 * for the wrappers.
 */
private fun copyBorderOnImpactExpress(source: ConstellationT2BorderColors.OnImpactColors.OnImpactExpressColors): ConstellationT2BorderColors.OnImpactColors.OnImpactExpressColors =
    ConstellationT2BorderColors.OnImpactColors.OnImpactExpressColors(
        copyWithLightenedColor(source.empower.neutral),
        copyWithLightenedColor(source.inspire.neutral),
        copyWithLightenedColor(source.insight.neutral),
        copyWithLightenedColor(source.trust.neutral),
        copyBorderHero(source.empower),
        copyBorderHero(source.inspire),
        copyBorderHero(source.insight),
        copyBorderHero(source.trust)
    )

/**
 * Three flat colors, including neutralAltFixed, are lightened here. The feedback group reuses
 * copyBorderFeedback, so on-impact feedback borders get the same element shapes as the top-level
 * ones.
 */
private fun copyBorderOnImpact(source: ConstellationT2BorderColors.OnImpactColors): ConstellationT2BorderColors.OnImpactColors =
    ConstellationT2BorderColors.OnImpactColors(
        copyWithLightenedColor(source.neutral),
        copyWithLightenedColor(source.neutralAlt),
        copyWithLightenedColor(source.neutralAltFixed),
        copyBorderOnImpactAction(source.action),
        copyBorderOnImpactExpress(source.express),
        copyBorderFeedback(source.feedback)
    )

/**
 * Lightens the six neutral, selected and fixed icon colors but passes focus and the four static
 * colors through untouched, so those icons keep their base look in the lightened palette.
 */
private fun copyIconColors(original: ConstellationT2IconColors): ConstellationT2IconColors =
    ConstellationT2IconColors(
        copyWithLightenedColor(original.neutralStrong),
        copyWithLightenedColor(original.neutralSubtle),
        copyWithLightenedColor(original.selected),
        copyWithLightenedColor(original.neutralFixed),
        original.focus,
        original.staticAlt,
        original.staticFixed,
        original.static,
        original.staticInverse,
        copyWithLightenedColor(original.neutral),
        copyWithLightenedColor(original.neutralAlt),
        copyIconAction(original.action),
        copyIconExpress(original.express),
        copyIconFeedback(original.feedback),
        copyIconAccent(original.accent),
        copyIconOnHero(original.onHero),
        copyIconOnImpact(original.onImpact)
    )

/**
 * Same layout as the border accent: the brand colors are lightened once flat and once grouped,
 * blue carries strongFixed, and every other hue goes through copyIconElements.
 */
private fun copyIconAccent(source: ConstellationT2IconColors.AccentColors): ConstellationT2IconColors.AccentColors =
    ConstellationT2IconColors.AccentColors(
        copyWithLightenedColor(source.brandColors.action),
        copyWithLightenedColor(source.brandColors.neutral),
        ConstellationT2IconColors.AccentColors.AccentBrandColorElements(
            copyWithLightenedColor(source.brandColors.action),
            copyWithLightenedColor(source.brandColors.neutral)
        ),
        copyIconElements(source.aqua),
        copyIconStrongFixedElements(source.blue),
        copyIconElements(source.gray),
        copyIconElements(source.green),
        copyIconElements(source.orange),
        copyIconElements(source.purple),
        copyIconElements(source.red),
        copyIconElements(source.teal),
        copyIconElements(source.yellow)
    )

/**
 * brand and selected each appear twice. brand.strong and brand.neutral are passed flat and again
 * through copyIconElements(brand), and selected.neutral is passed flat and again through
 * copyIconHero(selected), since selected is a HeroColor here. Three critical variants close the
 * list.
 */
private fun copyIconAction(source: ConstellationT2IconColors.ActionColors): ConstellationT2IconColors.ActionColors =
    ConstellationT2IconColors.ActionColors(
        copyWithLightenedColor(source.primary),
        copyWithLightenedColor(source.primaryStrong),
        copyWithLightenedColor(source.disabled),
        copyWithLightenedColor(source.neutral),
        copyWithLightenedColor(source.brand.strong),
        copyWithLightenedColor(source.brand.neutral),
        copyWithLightenedColor(source.selected.neutral),
        copyIconElements(source.brand),
        copyIconHero(source.selected),
        copyWithLightenedColor(source.critical),
        copyWithLightenedColor(source.criticalStrong),
        copyWithLightenedColor(source.criticalAlt)
    )

/**
 * Three-member shape for the critical, notify and success icon feedback kinds.
 */
private fun copyIconAltElements(source: ConstellationT2IconColors.AltColorElements): ConstellationT2IconColors.AltColorElements =
    ConstellationT2IconColors.AltColorElements(
        copyWithLightenedColor(source.strong),
        copyWithLightenedColor(source.neutral),
        copyWithLightenedColor(source.neutralAlt)
    )

/**
 * Basic strong/neutral pair for the icon accents, express themes, the info and warning feedback
 * kinds and the brand action group.
 */
private fun copyIconElements(source: ConstellationT2IconColors.ColorElements): ConstellationT2IconColors.ColorElements =
    ConstellationT2IconColors.ColorElements(
        copyWithLightenedColor(source.strong),
        copyWithLightenedColor(source.neutral)
    )

/**
 * Only the blue accent icons use this shape with strongFixed, which is lightened like the other
 * two.
 */
private fun copyIconStrongFixedElements(source: ConstellationT2IconColors.ColorElementsWithStrongFixed): ConstellationT2IconColors.ColorElementsWithStrongFixed =
    ConstellationT2IconColors.ColorElementsWithStrongFixed(
        copyWithLightenedColor(source.strong),
        copyWithLightenedColor(source.strongFixed),
        copyWithLightenedColor(source.neutral)
    )

/**
 * The four express themes share copyIconElements.
 */
private fun copyIconExpress(source: ConstellationT2IconColors.ExpressColors): ConstellationT2IconColors.ExpressColors =
    ConstellationT2IconColors.ExpressColors(
        copyIconElements(source.empower),
        copyIconElements(source.inspire),
        copyIconElements(source.insight),
        copyIconElements(source.trust)
    )

/**
 * Same split as for borders: critical, notify and success go through the Alt helper, info and
 * warning through the basic one. copyIconOnImpact reuses this helper.
 */
private fun copyIconFeedback(source: ConstellationT2IconColors.FeedbackColors): ConstellationT2IconColors.FeedbackColors =
    ConstellationT2IconColors.FeedbackColors(
        copyIconAltElements(source.critical),
        copyIconElements(source.info),
        copyIconAltElements(source.notify),
        copyIconAltElements(source.success),
        copyIconElements(source.warning)
    )

/**
 * Single neutral wrapper, reused by the icon action, on-hero express and on-impact express
 * helpers.
 */
private fun copyIconHero(source: ConstellationT2IconColors.HeroColor): ConstellationT2IconColors.HeroColor =
    ConstellationT2IconColors.HeroColor(
        copyWithLightenedColor(source.neutral)
    )

/**
 * Each theme's neutral goes in flat and again wrapped by copyIconHero, so both copies hold the
 * same lightened value.
 */
private fun copyIconOnHeroExpress(source: ConstellationT2IconColors.OnHeroColors.OnHeroExpressColors): ConstellationT2IconColors.OnHeroColors.OnHeroExpressColors =
    ConstellationT2IconColors.OnHeroColors.OnHeroExpressColors(
        copyWithLightenedColor(source.empower.neutral),
        copyWithLightenedColor(source.inspire.neutral),
        copyWithLightenedColor(source.insight.neutral),
        copyWithLightenedColor(source.trust.neutral),
        copyIconHero(source.empower),
        copyIconHero(source.inspire),
        copyIconHero(source.insight),
        copyIconHero(source.trust)
    )

/**
 * Unlike the border version, the action group is built inline rather than by a helper. It still
 * comes from the same action.neutral as the flat argument before it, so both hold the same value.
 */
private fun copyIconOnHero(source: ConstellationT2IconColors.OnHeroColors): ConstellationT2IconColors.OnHeroColors =
    ConstellationT2IconColors.OnHeroColors(
        copyWithLightenedColor(source.neutralAltSelected),
        copyWithLightenedColor(source.neutralSelected),
        copyWithLightenedColor(source.neutral),
        copyWithLightenedColor(source.neutralAlt),
        copyWithLightenedColor(source.action.neutral),
        ConstellationT2IconColors.OnHeroColors.OnHeroActionColors(
            copyWithLightenedColor(source.action.neutral)
        ),
        copyIconOnHeroExpress(source.express)
    )

/**
 * Five on-impact action colors, including selected variants that the border version lacks,
 * lightened in the constructor's order.
 */
private fun copyIconOnImpactAction(source: ConstellationT2IconColors.OnImpactColors.OnImpactActionColors): ConstellationT2IconColors.OnImpactColors.OnImpactActionColors =
    ConstellationT2IconColors.OnImpactColors.OnImpactActionColors(
        copyWithLightenedColor(source.neutralAlt),
        copyWithLightenedColor(source.neutralAltSelected),
        copyWithLightenedColor(source.neutralSelected),
        copyWithLightenedColor(source.disabled),
        copyWithLightenedColor(source.neutral)
    )

/**
 * Mirrors copyIconOnHeroExpress for the on-impact type, reusing copyIconHero for the wrappers.
 */
private fun copyIconOnImpactExpress(source: ConstellationT2IconColors.OnImpactColors.OnImpactExpressColors): ConstellationT2IconColors.OnImpactColors.OnImpactExpressColors =
    ConstellationT2IconColors.OnImpactColors.OnImpactExpressColors(
        copyWithLightenedColor(source.empower.neutral),
        copyWithLightenedColor(source.inspire.neutral),
        copyWithLightenedColor(source.insight.neutral),
        copyWithLightenedColor(source.trust.neutral),
        copyIconHero(source.empower),
        copyIconHero(source.inspire),
        copyIconHero(source.insight),
        copyIconHero(source.trust)
    )

/**
 * Five flat colors, two of them Fixed variants, are lightened; the feedback group reuses
 * copyIconFeedback.
 */
private fun copyIconOnImpact(source: ConstellationT2IconColors.OnImpactColors): ConstellationT2IconColors.OnImpactColors =
    ConstellationT2IconColors.OnImpactColors(
        copyWithLightenedColor(source.neutralAltFixed),
        copyWithLightenedColor(source.neutralFixed),
        copyWithLightenedColor(source.neutralSelected),
        copyWithLightenedColor(source.neutral),
        copyWithLightenedColor(source.neutralAlt),
        copyIconOnImpactAction(source.action),
        copyIconOnImpactExpress(source.express),
        copyIconFeedback(source.feedback)
    )

/**
 * Five flat text colors are lightened and focus passes through unchanged; the nested groups go to
 * their own helpers.
 */
private fun copyTextColors(original: ConstellationT2TextColors): ConstellationT2TextColors =
    ConstellationT2TextColors(
        copyWithLightenedColor(original.neutralStrong),
        copyWithLightenedColor(original.neutralSubtle),
        copyWithLightenedColor(original.selected),
        original.focus,
        copyWithLightenedColor(original.neutral),
        copyWithLightenedColor(original.neutralAlt),
        copyTextAction(original.action),
        copyTextExpress(original.express),
        copyTextFeedback(original.feedback),
        copyTextAccent(original.accent),
        copyTextOnHero(original.onHero),
        copyTextOnImpact(original.onImpact)
    )

/**
 * Same layout as the border and icon accents: the brand colors are lightened flat and grouped,
 * blue carries strongFixed, and the other hues go through copyTextElements.
 */
private fun copyTextAccent(source: ConstellationT2TextColors.AccentColors): ConstellationT2TextColors.AccentColors =
    ConstellationT2TextColors.AccentColors(
        copyWithLightenedColor(source.brandColors.action),
        copyWithLightenedColor(source.brandColors.neutral),
        ConstellationT2TextColors.AccentColors.AccentBrandColorElements(
            copyWithLightenedColor(source.brandColors.action),
            copyWithLightenedColor(source.brandColors.neutral)
        ),
        copyTextElements(source.aqua),
        copyTextStrongFixedElements(source.blue),
        copyTextElements(source.gray),
        copyTextElements(source.green),
        copyTextElements(source.orange),
        copyTextElements(source.purple),
        copyTextElements(source.red),
        copyTextElements(source.teal),
        copyTextElements(source.yellow)
    )

/**
 * brand.strong and brand.neutral are passed flat and again inside copyTextElements(brand), and
 * critical and criticalStrong close the list; unlike the icon version, no selected group is
 * passed.
 */
private fun copyTextAction(source: ConstellationT2TextColors.ActionColors): ConstellationT2TextColors.ActionColors =
    ConstellationT2TextColors.ActionColors(
        copyWithLightenedColor(source.primary),
        copyWithLightenedColor(source.primaryStrong),
        copyWithLightenedColor(source.disabled),
        copyWithLightenedColor(source.neutral),
        copyWithLightenedColor(source.brand.strong),
        copyWithLightenedColor(source.brand.neutral),
        copyTextElements(source.brand),
        copyWithLightenedColor(source.critical),
        copyWithLightenedColor(source.criticalStrong)
    )

/**
 * Strong/neutral pair; copyTextFeedback uses it for all five feedback kinds, unlike the border and
 * icon versions.
 */
private fun copyTextElements(source: ConstellationT2TextColors.ColorElements): ConstellationT2TextColors.ColorElements =
    ConstellationT2TextColors.ColorElements(
        copyWithLightenedColor(source.strong),
        copyWithLightenedColor(source.neutral)
    )

/**
 * strongFixed shape, used only by the blue text accent.
 */
private fun copyTextStrongFixedElements(source: ConstellationT2TextColors.ColorElementsWithStrongFixed): ConstellationT2TextColors.ColorElementsWithStrongFixed =
    ConstellationT2TextColors.ColorElementsWithStrongFixed(
        copyWithLightenedColor(source.strong),
        copyWithLightenedColor(source.strongFixed),
        copyWithLightenedColor(source.neutral)
    )

/**
 * The four express themes share copyTextElements.
 */
private fun copyTextExpress(source: ConstellationT2TextColors.ExpressColors): ConstellationT2TextColors.ExpressColors =
    ConstellationT2TextColors.ExpressColors(
        copyTextElements(source.empower),
        copyTextElements(source.inspire),
        copyTextElements(source.insight),
        copyTextElements(source.trust)
    )

/**
 * All five feedback kinds go through copyTextElements; copyTextOnImpact reuses this helper.
 */
private fun copyTextFeedback(source: ConstellationT2TextColors.FeedbackColors): ConstellationT2TextColors.FeedbackColors =
    ConstellationT2TextColors.FeedbackColors(
        copyTextElements(source.critical),
        copyTextElements(source.info),
        copyTextElements(source.notify),
        copyTextElements(source.success),
        copyTextElements(source.warning)
    )

/**
 * Single neutral wrapper, used by the on-hero and on-impact express helpers.
 */
private fun copyTextHero(source: ConstellationT2TextColors.HeroColor): ConstellationT2TextColors.HeroColor =
    ConstellationT2TextColors.HeroColor(
        copyWithLightenedColor(source.neutral)
    )

/**
 * Each theme's neutral appears flat and wrapped by copyTextHero; both come from the same source
 * and stay equal.
 */
private fun copyTextOnHeroExpress(source: ConstellationT2TextColors.OnHeroColors.OnHeroExpressColors): ConstellationT2TextColors.OnHeroColors.OnHeroExpressColors =
    ConstellationT2TextColors.OnHeroColors.OnHeroExpressColors(
        copyWithLightenedColor(source.empower.neutral),
        copyWithLightenedColor(source.inspire.neutral),
        copyWithLightenedColor(source.insight.neutral),
        copyWithLightenedColor(source.trust.neutral),
        copyTextHero(source.empower),
        copyTextHero(source.inspire),
        copyTextHero(source.insight),
        copyTextHero(source.trust)
    )

/**
 * The action group is built inline from the same action.neutral that is passed flat just before
 * it, as in the icon version.
 */
private fun copyTextOnHero(source: ConstellationT2TextColors.OnHeroColors): ConstellationT2TextColors.OnHeroColors =
    ConstellationT2TextColors.OnHeroColors(
        copyWithLightenedColor(source.neutralAltSelected),
        copyWithLightenedColor(source.neutralSelected),
        copyWithLightenedColor(source.neutral),
        copyWithLightenedColor(source.neutralAlt),
        copyWithLightenedColor(source.action.neutral),
        ConstellationT2TextColors.OnHeroColors.OnHeroActionColors(
            copyWithLightenedColor(source.action.neutral)
        ),
        copyTextOnHeroExpress(source.express)
    )

/**
 * Three on-impact action text colors, lightened in the constructor's order; unlike the icon
 * version, no selected variants are passed.
 */
private fun copyTextOnImpactAction(source: ConstellationT2TextColors.OnImpactColors.OnImpactActionColors): ConstellationT2TextColors.OnImpactColors.OnImpactActionColors =
    ConstellationT2TextColors.OnImpactColors.OnImpactActionColors(
        copyWithLightenedColor(source.neutralAlt),
        copyWithLightenedColor(source.disabled),
        copyWithLightenedColor(source.neutral)
    )

/**
 * Mirrors copyTextOnHeroExpress for the on-impact type, using copyTextHero for the wrappers.
 */
private fun copyTextOnImpactExpress(source: ConstellationT2TextColors.OnImpactColors.OnImpactExpressColors): ConstellationT2TextColors.OnImpactColors.OnImpactExpressColors =
    ConstellationT2TextColors.OnImpactColors.OnImpactExpressColors(
        copyWithLightenedColor(source.empower.neutral),
        copyWithLightenedColor(source.inspire.neutral),
        copyWithLightenedColor(source.insight.neutral),
        copyWithLightenedColor(source.trust.neutral),
        copyTextHero(source.empower),
        copyTextHero(source.inspire),
        copyTextHero(source.insight),
        copyTextHero(source.trust)
    )

/**
 * Lightens the two Fixed variants and three further flat colors, then delegates action, express
 * and feedback, the last reusing copyTextFeedback.
 */
private fun copyTextOnImpact(source: ConstellationT2TextColors.OnImpactColors): ConstellationT2TextColors.OnImpactColors =
    ConstellationT2TextColors.OnImpactColors(
        copyWithLightenedColor(source.neutralAltFixed),
        copyWithLightenedColor(source.neutralFixed),
        copyWithLightenedColor(source.neutralSelected),
        copyWithLightenedColor(source.neutral),
        copyWithLightenedColor(source.neutralAlt),
        copyTextOnImpactAction(source.action),
        copyTextOnImpactExpress(source.express),
        copyTextFeedback(source.feedback)
    )
