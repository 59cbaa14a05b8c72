/*
 * Builds the complete color theme (background, text, icon, border and overlay tokens) for one
 * display mode and returns it as a single T2Colors tree. The isDarkMode flag is given to a single
 * ColorSelector instance, and that selector is then called as a function for almost every token.
 * Each call passes a pair of RefreshColor palette entries, and the selector's result becomes the
 * token's value. A few transparent tokens skip the selector and read `.color` straight from a
 * palette entry, so they do not depend on the flag at all. There is no shared or cached state:
 * every call constructs a new tree from scratch.
 */
package app.theme.palette2

import com.galvedex.android.constellation.lib.compose.style.brand.refresh.tier1.RefreshColor.*
import ui.theme.colors.ConstellationBackgroundColors
import ui.theme.colors.ConstellationT2BorderColors
import ui.theme.colors.ConstellationT2IconColors
import ui.theme.colors.ConstellationT2TextColors
import ui.theme.colors.OverlayColors
import ui.theme.colors.T2Colors

/**
 * Builds the full color theme, resolving every token for the given mode through a [ColorSelector].
 */
fun createColorTheme(
    isDarkMode: Boolean,
): T2Colors {
    // The selector is created once per call and captures isDarkMode, so every `selectColor(a, b)`
    // below resolves against the same mode and the tree never mixes modes. Calling the instance
    // like a function works because ColorSelector provides Kotlin's `invoke` operator. Some pairs
    // repeat the same entry, such as `selectColor(White, White)` for baseColorFixedLight or
    // `selectColor(Gray100, Gray100)` for baseColorSoftFixed. Those tokens get identical inputs in
    // both modes, which matches the "Fixed" tokens that should stay constant across modes.
    val selectColor = ColorSelector(isDarkMode)
    // Every nested group is built with named arguments, so argument order against each
    // constructor's parameter list does not matter, but every parameter without a default must
    // still be supplied. Tokens are written out one by one in each group, even where the same pair
    // appears elsewhere. For example, linkColor uses `Blue600, Blue400` in both the text and icon
    // groups. Changing one group therefore does not update the matching token in another. Several
    // on-impact feedback entries list their pair in the reverse order of the regular feedback
    // entries, such as `Red200, Red700` against `Red700, Red200`. Keep that order when editing so
    // the selector's choice flips as intended.
    val colors = T2Colors(
        isDarkMode = isDarkMode,
        backgroundColors = ConstellationBackgroundColors(
            baseColor = selectColor(White, Black),
            baseColorContent = selectColor(Gray50, Gray950),
            baseColorReversed = selectColor(Black, White),
            baseColorElevated = selectColor(White, Black),
            baseColorFixedLight = selectColor(White, White),
            baseColorSoft = selectColor(Gray100, Gray900),
            baseColorSoftFixed = selectColor(Gray100, Gray100),
            baseColorStrong = selectColor(Gray200, Gray800),
            baseColorStrongFixed = selectColor(Gray200, Gray200),
            baseColorStronger = selectColor(Gray300, Gray700),
            baseColorContentReversed = selectColor(Gray950, Gray50),
            baseColorContentReversedFixed = selectColor(Gray950, Gray950),
            baseColorBorderReversed = selectColor(Gray800, Gray200),
            baseColorBorderReversedFixed = selectColor(Gray800, Gray800),
            baseColorDecorationReversed = selectColor(Gray700, Gray300),
            baseColorDecoration = selectColor(Gray600, Gray400),
            transparent = Transparent.color,
            transparentDecoration = TransparentBlackA60.color,
            transparentGrayCover = TransparentBlackA30.color,
            bgActionColors = ConstellationBackgroundColors.ActionColors(
                bgActionBrandBareColorContent = selectColor(White, Black),
                bgActionBrandBareColorHover = selectColor(Gray100, Gray900),
                bgActionBrandSolidColorContent = selectColor(White, Black),
                bgActionBrandSolidColorHover = selectColor(Gray100, Gray900),
                bgActionBrandEmphasisColorContent = selectColor(Blue100, Blue900),
                bgActionBrandEmphasisColorBorder = selectColor(Blue600, Blue400),
                bgActionBrandEmphasisColorHover = selectColor(Blue600, Blue400),
                bgActionBrandSubtleColorContent = selectColor(Blue800, Blue200),
                bgActionBrandSubtleColorHover = selectColor(Transparent, Transparent),
                bgActionNeutralEmphasisColorContent = selectColor(Gray950, White),
                bgActionNeutralEmphasisColorBorder = selectColor(Gray900, Blue100),
                bgActionNeutralEmphasisColorHover = selectColor(Transparent, Transparent),
                bgActionNeutralSubtleColorContent = selectColor(Transparent, Transparent),
                bgActionNeutralSubtleColorHover = selectColor(Green500, Green500),
                bgActionAffirmativeSolidColorContent = selectColor(Red600, Red400),
                bgActionAffirmativeSolidColorHover = selectColor(White, Black),
                bgActionBareElements = ConstellationBackgroundColors.ActionColors.ActionBareColorElements(
                    content = selectColor(Transparent, Transparent),
                ),
                bgActionCriticalElements = ConstellationBackgroundColors.ActionColors.ActionCriticalColorElements(
                    content = selectColor(Red600, Red400),
                    onContent = selectColor(White, Black),
                ),
                bgActionSuccessElements = ConstellationBackgroundColors.ActionColors.ActionSuccessColorElements(
                    content = selectColor(Green500, Green500),
                ),
                bgActionImpactElements = ConstellationBackgroundColors.ActionColors.ActionImpactColorElements(
                    content = selectColor(Transparent, Transparent),
                    border = selectColor(Transparent, Transparent),
                    emphasisContent = selectColor(Gray950, White),
                    emphasisBorder = selectColor(Gray900, Blue100),
                ),
                bgActionNeutralColorContent = selectColor(Gray100, Gray900),
                bgActionNeutralColorBorder = selectColor(Gray400, Gray600),
                bgActionNeutralColorReversed = selectColor(Gray900, Gray100),
            ),
            bgExpressColors = ConstellationBackgroundColors.ExpressColors(
                bgExpressLoveElements = ConstellationBackgroundColors.ExpressColors.ExpressColorElements(
                    content = selectColor(Orange400, Orange700),
                    border = selectColor(Orange600, Orange400),
                    hover = selectColor(Orange700, Orange300),
                ),
                bgExpressPurpleElements = ConstellationBackgroundColors.ExpressColors.ExpressColorElements(
                    content = selectColor(Purple300, Purple800),
                    border = selectColor(Purple500, Purple400),
                    hover = selectColor(Purple800, Purple300),
                ),
                bgExpressNewHomesElements = ConstellationBackgroundColors.ExpressColors.ExpressColorElements(
                    content = selectColor(Green300, Teal800),
                    border = selectColor(Teal600, Teal400),
                    hover = selectColor(Teal800, Green300),
                ),
                bgExpressMortgageElements = ConstellationBackgroundColors.ExpressColors.ExpressColorElements(
                    content = selectColor(Aqua300, Blue900),
                    border = selectColor(Blue600, Blue400),
                    hover = selectColor(Blue900, Aqua300),
                )
            ),
            bgFeedbackColors = ConstellationBackgroundColors.FeedbackColors(
                bgFeedbackNegativeElements = ConstellationBackgroundColors.FeedbackColors.FeedbackColorElements(
                    content = selectColor(Red400, Red600),
                    border = selectColor(Red600, Red400),
                    emphasis = selectColor(Red700, Red200)
                ),
                bgFeedbackNeutralElements = ConstellationBackgroundColors.FeedbackColors.FeedbackColorElements(
                    content = selectColor(Gray200, Gray700),
                    border = selectColor(Gray600, Gray400),
                    emphasis = selectColor(Gray800, Gray200),
                ),
                bgFeedbackNotifyElements = ConstellationBackgroundColors.FeedbackColors.FeedbackNotifyColorElements(
                    content = selectColor(Orange300, Orange700),
                    iconContent = selectColor(Orange600, Orange400),
                    border = selectColor(Orange600, Orange600),
                    emphasis = selectColor(Orange700, Orange300),
                ),
                bgFeedbackPositiveElements = ConstellationBackgroundColors.FeedbackColors.FeedbackColorElements(
                    content = selectColor(Green300, Green700),
                    border = selectColor(Green600, Green400),
                    emphasis = selectColor(Green700, Green200),
                ),
                bgFeedbackWarningElements = ConstellationBackgroundColors.FeedbackColors.FeedbackColorElements(
                    content = selectColor(Yellow300, Yellow600),
                    border = selectColor(Yellow600, Yellow400),
                    emphasis = selectColor(Yellow700, Yellow200),
                )
            ),
            bgAccentColors = ConstellationBackgroundColors.AccentColors(
                bgAccentBrandEmphasisColorContent = selectColor(Blue600, Blue400),
                bgAccentBrandEmphasisColorBorder = selectColor(Blue600, Blue600),
                bgAccentBrandElements = ConstellationBackgroundColors.AccentColors.AccentBrandColorElements(
                    border = selectColor(Blue600, Blue400),
                    emphasis = selectColor(Blue600, Blue600),
                ),
                bgAccentReAffinityElements = ConstellationBackgroundColors.AccentColors.AccentColorElements(
                    backdropContent = selectColor(Aqua300, Aqua600),
                    border = selectColor(Aqua600, Aqua400),
                    emphasis = selectColor(Aqua800, Aqua200),
                ),
                bgAccentHomeVisionElements = ConstellationBackgroundColors.AccentColors.AccentColorElements(
                    backdropContent = selectColor(Blue300,  Blue800),
                    border = selectColor(Blue600, Blue400),
                    emphasis = selectColor(Blue800, Blue100),
                ),
                bgAccentNeutralElements = ConstellationBackgroundColors.AccentColors.AccentColorElements(
                    backdropContent = selectColor(Gray200, Gray700),
                    border = selectColor(Gray600, Gray400),
                    emphasis = selectColor(Gray800, Gray200),
                ),
                bgAccentPositiveElements = ConstellationBackgroundColors.AccentColors.AccentColorElements(
                    backdropContent = selectColor(Green300, Green700),
                    border = selectColor(Green600, Green400),
                    emphasis = selectColor(Green800, Green200),
                ),
                bgAccentNotifyElements = ConstellationBackgroundColors.AccentColors.AccentColorElements(
                    backdropContent = selectColor(Orange300, Orange700),
                    border = selectColor(Orange600, Orange400),
                    emphasis = selectColor(Orange700, Orange200),
                ),
                bgAccentLoveElements = ConstellationBackgroundColors.AccentColors.AccentColorElements(
                    backdropContent = selectColor(Purple300, Purple700),
                    border = selectColor(Purple600, Purple400),
                    emphasis = selectColor(Purple800, Purple200),
                ),
                bgAccentNegativeElements = ConstellationBackgroundColors.AccentColors.AccentColorElements(
                    backdropContent = selectColor(Red400, Red600),
                    border = selectColor(Red600, Red400),
                    emphasis = selectColor(Red800, Red200),
                ),
                bgAccentNewHomesElements = ConstellationBackgroundColors.AccentColors.AccentColorElements(
                    backdropContent = selectColor(Teal300, Teal700),
                    border = selectColor(Teal600, Teal400),
                    emphasis = selectColor(Teal800, Teal200),
                ),
                bgAltAccentElements = ConstellationBackgroundColors.AccentColors.AltAccentColorElements(
                    backdropContent = selectColor(Yellow300, Yellow600),
                    backdropDimContent = selectColor(Yellow300, Yellow300),
                    border = selectColor(Yellow600, Yellow400),
                    emphasis = selectColor(Yellow800, Yellow200),
                ),
            ),
            bgElevatedColors = ConstellationBackgroundColors.ElevatedColors(
                content = selectColor(White,  Gray950),
                border = selectColor(White,  Gray800),
                borderThin = selectColor(White,  Gray700),
                dropShadow = selectColor(White,  Gray900),
                bgElevatedActionColors = ConstellationBackgroundColors.ElevatedColors.ElevatedActionColors(
                    neutralColorContent = selectColor(White,  Gray800),
                    neutralColorBorder = selectColor(Gray100,  Gray700),
                    neutralEmphasisColorContent = selectColor(White,  Gray800),
                    neutralEmphasisColorBorder = selectColor(Gray100,  Gray700),
                    neutralEmphasisOffColorContent = selectColor(White,  Gray900),
                    neutralEmphasisOffColorBorder = selectColor(Gray100,  Gray800),
                )
            ),
        ),
        textColors = ConstellationT2TextColors(
            baseColorContent = selectColor(Gray950, Gray50),
            baseColorContentDark = selectColor(Gray950, Gray950),
            baseColorContentElevated = selectColor(Gray600, Gray400),
            transparent = Transparent.color,
            linkColor = selectColor(Blue600, Blue400),
            disabledColor = selectColor(Gray400, Gray600),
            bgActionColors = ConstellationT2TextColors.ActionColors(
                actionBareColorContent = selectColor(Gray950, Gray50),
                actionBareColorHover = selectColor(Blue800, Blue200),
                actionBrandBareColorContent = selectColor(Blue600, Blue400),
                actionBrandBareColorHover = selectColor(Blue600, Blue400),
                actionCriticalBareColorContent = selectColor(Red800, Red200),
                actionCriticalBareColorHover = selectColor(Red600, Red400),
                actionCriticalElements = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Red800, Red200),
                    hover = selectColor(Red600, Red400),
                ),
                bgActionRatingColorContent = selectColor(Gray400, Gray600),
                bgActionRatingColorHover = selectColor(Gray100, Gray900),
            ),
            bgExpressColors = ConstellationT2TextColors.ExpressColors(
                loveColor = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Orange700, Orange200),
                    hover = selectColor(Orange600, Orange400),
                ),
                purpleColor = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Purple700, Purple200),
                    hover = selectColor(Purple600, Purple400),
                ),
                newHomesColor = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Teal700, Teal200),
                    hover = selectColor(Teal600, Teal400),
                ),
                mortgageColor = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Blue800, Blue200),
                    hover = selectColor(Blue700, Aqua300),
                ),
            ),
            bgFeedbackColors = ConstellationT2TextColors.FeedbackColors(
                negativeColor = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Red700, Red200),
                    hover = selectColor(Red600, Red400),
                ),
                neutralColor = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Gray800, Gray200),
                    hover = selectColor(Gray600, Gray400),
                ),
                notifyColor = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Orange700, Orange200),
                    hover = selectColor(Orange600, Orange400),
                ),
                positiveColor = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Green700, Green200),
                    hover = selectColor(Green600, Green400),
                ),
                warningColor = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Yellow700, Yellow200),
                    hover = selectColor(Yellow600, Yellow400),
                ),
            ),
            bgAccentColors = ConstellationT2TextColors.AccentColors(
                bgAccentBrandEmphasisColor = selectColor(Blue600, Blue400),
                bgAccentBrandEmphasisDimColor = selectColor(Blue600, Blue600),
                bgAccentBrandBareColors = ConstellationT2TextColors.AccentColors.AccentBrandColorElements(
                    content = selectColor(Blue600, Blue400),
                    hover = selectColor(Blue600, Blue600),
                ),
                bgAccentReAffinityColors = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Aqua800, Aqua200),
                    hover = selectColor(Aqua600, Aqua400),
                ),
                bgAccentHomeVisionColors = ConstellationT2TextColors.ColorElementsWithStrongFixed(
                    content = selectColor(Blue800, Blue200),
                    strongFixed = selectColor(Blue800, Blue800),
                    hover = selectColor(Blue600, Blue400),
                ),
                bgAccentNeutralColors = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Gray800, Gray200),
                    hover = selectColor(Gray600, Gray400),
                ),
                bgAccentPositiveColors = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Green800, Green200),
                    hover = selectColor(Green600, Green400),
                ),
                bgAccentNotifyColors = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Orange800, Orange200),
                    hover = selectColor(Orange600, Orange400),
                ),
                bgAccentLoveColors = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Purple800, Purple200),
                    hover = selectColor(Purple600, Purple400),
                ),
                bgAccentNegativeColors = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Red800, Red200),
                    hover = selectColor(Red600, Red400),
                ),
                bgAccentNewHomesColors = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Teal900, Teal100),
                    hover = selectColor(Teal600, Teal400),
                ),
                bgAccentAltColors = ConstellationT2TextColors.ColorElements(
                    content = selectColor(Yellow800, Yellow200),
                    hover = selectColor(Yellow600, Yellow400),
                ),
            ),
            bgOnHeroColors = ConstellationT2TextColors.OnHeroColors(
                onHeroBaseColorContent = selectColor(White, Black),
                onHeroBaseColorContentDecoration = selectColor(White, White),
                onHeroBaseColorBorder = selectColor(White, Black),
                onHeroBaseColorBorderLight = selectColor(White, White),
                onHeroBaseColorContentElevated = selectColor(White, Black),
                bgOnHeroActionColors = ConstellationT2TextColors.OnHeroColors.OnHeroActionColors(
                    actionBareColor = selectColor(White, Black),
                ),
                bgOnHeroExpressColors = ConstellationT2TextColors.OnHeroColors.OnHeroExpressColors(
                    loveColorContent = selectColor(Orange300, Orange700),
                    newHomesColorContent = selectColor(Green300, Teal700),
                    purpleColorContent = selectColor(Purple300, Purple700),
                    mortgageColorContent = selectColor(Aqua300, Blue700),
                    loveColor = ConstellationT2TextColors.HeroColor(
                        content = selectColor(Orange300, Orange700),
                    ),
                    newHomesColor = ConstellationT2TextColors.HeroColor(
                        content = selectColor(Green300, Teal700),
                    ),
                    purpleColor = ConstellationT2TextColors.HeroColor(
                        content = selectColor(Purple300, Purple700),
                    ),
                    mortgageColor = ConstellationT2TextColors.HeroColor(
                        content = selectColor(Aqua300, Blue700),
                    ),
                ),
            ),
            bgOnImpactColors = ConstellationT2TextColors.OnImpactColors(
                onImpactBaseColorContent = selectColor(Gray50, Gray950),
                onImpactBaseColorContentDecoration = selectColor(Gray50, Gray50),
                onImpactBaseColorBorder = selectColor(Gray300, Gray700),
                onImpactBaseColorBorderLight = selectColor(Blue400, Blue600),
                onImpactBaseColorContentElevated = selectColor(Blue400, Blue400),
                bgOnImpactActionColors = ConstellationT2TextColors.OnImpactColors.OnImpactActionColors(
                    actionBareColor = selectColor(Gray50, Gray950),
                    actionBareHover = selectColor(Gray600, Gray400),
                    actionBareDim = selectColor(Gray600, Gray600),
                ),
                bgOnImpactExpressColors = ConstellationT2TextColors.OnImpactColors.OnImpactExpressColors(
                    loveColorContent = selectColor(Orange300, Orange600),
                    newHomesColorContent = selectColor(Green300, Green600),
                    purpleColorContent = selectColor(Purple300, Purple600),
                    mortgageColorContent = selectColor(Aqua300, Blue700),
                    loveColor = ConstellationT2TextColors.HeroColor(
                        content = selectColor(Orange300, Orange600),
                    ),
                    newHomesColor = ConstellationT2TextColors.HeroColor(
                        content = selectColor(Green300, Green600),
                    ),
                    purpleColor = ConstellationT2TextColors.HeroColor(
                        content = selectColor(Purple300, Purple600),
                    ),
                    mortgageColor = ConstellationT2TextColors.HeroColor(
                        content = selectColor(Aqua300, Blue700),
                    ),
                ),
                bgOnImpactFeedbackColors = ConstellationT2TextColors.FeedbackColors(
                    negativeColor = ConstellationT2TextColors.ColorElements(
                        content = selectColor(Red200, Red700),
                        hover = selectColor(Red400, Red600),
                    ),
                    neutralColor = ConstellationT2TextColors.ColorElements(
                        content = selectColor(Gray200, Gray700),
                        hover = selectColor(Gray400, Gray600),
                    ),
                    notifyColor = ConstellationT2TextColors.ColorElements(
                        content = selectColor(Orange200, Orange700),
                        hover = selectColor(Orange400, Orange600),
                    ),
                    positiveColor = ConstellationT2TextColors.ColorElements(
                        content = selectColor(Green200, Green700),
                        hover = selectColor(Green400, Green600),
                    ),
                    warningColor = ConstellationT2TextColors.ColorElements(
                        content = selectColor(Yellow200, Yellow700),
                        hover = selectColor(Yellow400, Yellow600),
                    ),
                ),
            ),
        ),
        iconColors = ConstellationT2IconColors(
            baseColorContent = selectColor(Gray950, Gray50),
            baseColorContentDark = selectColor(Gray950, Gray950),
            baseColorContentElevated = selectColor(Gray600, Gray400),
            baseColorContentGlyph = selectColor(Gray500, Gray500),
            transparent = Transparent.color,
            transparentGleam = TransparentBlackA60.color,
            transparentGuard = TransparentBlackA30.color,
            transparentNightfall = TransparentBlackA60.color,
            transparentWhiteA60 = TransparentWhiteA60.color,
            linkColor = selectColor(Blue600, Blue400),
            disabledColor = selectColor(Gray400, Gray600),
            bgActionColors = ConstellationT2IconColors.ActionColors(
                actionBareColorContent = selectColor(Gray950, Gray50),
                actionBareColorHover = selectColor(Blue800, Blue200),
                actionBrandBareColorContent = selectColor(Blue600, Blue400),
                actionBrandBareColorHover = selectColor(Blue600, Blue400),
                actionCriticalBareColorContent = selectColor(Red800, Red200),
                actionCriticalBareColorHover = selectColor(Red600, Red400),
                actionSuccessBareColorContent = selectColor(Green600, Green400),
                actionCriticalElements = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Red800, Red200),
                    hover = selectColor(Red600, Red400),
                ),
                actionSuccessBareColor = ConstellationT2IconColors.HeroColor(
                    content = selectColor(Green600, Green400),
                ),
                bgActionRatingColorContent = selectColor(Gray400, Gray600),
                bgActionRatingColorHover = selectColor(Gray300, Gray700),
                actionBareTinyColor = selectColor(Gray100, Gray900),
            ),
            bgExpressColors = ConstellationT2IconColors.ExpressColors(
                loveColor = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Orange700, Orange200),
                    hover = selectColor(Orange600, Orange400),
                ),
                purpleColor = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Purple700, Purple200),
                    hover = selectColor(Purple600, Purple400),
                ),
                newHomesColor = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Teal700, Teal200),
                    hover = selectColor(Teal600, Teal400),
                ),
                mortgageColor = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Blue800, Blue200),
                    hover = selectColor(Blue700, Aqua300),
                ),
            ),
            bgFeedbackColors = ConstellationT2IconColors.FeedbackColors(
                negativeElements = ConstellationT2IconColors.AltColorElements(
                    content = selectColor(Red700, Red200),
                    hover = selectColor(Red600, Red400),
                    stroke = selectColor(Red500, Red500),
                ),
                neutralColor = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Gray800, Gray200),
                    hover = selectColor(Gray600, Gray400),
                ),
                notifyElements = ConstellationT2IconColors.AltColorElements(
                    content = selectColor(Orange700, Orange200),
                    hover = selectColor(Orange600, Orange400),
                    stroke = selectColor(Orange500, Orange500),
                ),
                positiveElements = ConstellationT2IconColors.AltColorElements(
                    content = selectColor(Green700, Green200),
                    hover = selectColor(Green600, Green400),
                    stroke = selectColor(Green500, Green500),
                ),
                warningColor = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Yellow700, Yellow200),
                    hover = selectColor(Yellow600, Yellow400),
                ),
            ),
            bgAccentColors = ConstellationT2IconColors.AccentColors(
                bgAccentBrandEmphasisColor = selectColor(Blue600, Blue400),
                bgAccentBrandEmphasisDimColor = selectColor(Blue600, Blue600),
                bgAccentBrandBareColors = ConstellationT2IconColors.AccentColors.AccentBrandColorElements(
                    content = selectColor(Blue600, Blue400),
                    hover = selectColor(Blue600, Blue600),
                ),
                bgAccentReAffinityColors = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Aqua800, Aqua200),
                    hover = selectColor(Aqua600, Aqua400),
                ),
                bgAccentHomeVisionColors = ConstellationT2IconColors.ColorElementsWithStrongFixed(
                    content = selectColor(Blue800, Blue200),
                    strongFixed = selectColor(Blue800, Blue800),
                    hover = selectColor(Blue600, Blue400),
                ),
                bgAccentNeutralColors = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Gray800, Gray200),
                    hover = selectColor(Gray600, Gray400),
                ),
                bgAccentPositiveColors = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Green800, Green200),
                    hover = selectColor(Green600, Green400),
                ),
                bgAccentNotifyColors = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Orange800, Orange200),
                    hover = selectColor(Orange600, Orange400),
                ),
                bgAccentLoveColors = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Purple800, Purple200),
                    hover = selectColor(Purple600, Purple400),
                ),
                bgAccentNegativeColors = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Red800, Red200),
                    hover = selectColor(Red600, Red400),
                ),
                bgAccentNewHomesColors = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Teal900, Teal100),
                    hover = selectColor(Teal600, Teal400),
                ),
                bgAccentAltColors = ConstellationT2IconColors.ColorElements(
                    content = selectColor(Yellow800, Yellow200),
                    hover = selectColor(Yellow600, Yellow400),
                ),
            ),
            bgOnHeroColors = ConstellationT2IconColors.OnHeroColors(
                onHeroBaseColorContent = selectColor(White, Black),
                onHeroBaseColorContentDecoration = selectColor(White, White),
                onHeroBaseColorBorder = selectColor(White, Black),
                onHeroBaseColorBorderLight = selectColor(White, White),
                onHeroBaseColorContentElevated = selectColor(White, Black),
                bgOnHeroActionColors = ConstellationT2IconColors.OnHeroColors.OnHeroActionColors(
                    actionBareColor = selectColor(White, Black),
                ),
                bgOnHeroExpressColors = ConstellationT2IconColors.OnHeroColors.OnHeroExpressColors(
                    loveColorContent = selectColor(Orange300, Orange700),
                    purpleColorContent = selectColor(Purple300, Purple700),
                    newHomesColorContent = selectColor(Green300, Teal700),
                    mortgageColorContent = selectColor(Aqua300, Blue700),
                    loveColor = ConstellationT2IconColors.HeroColor(
                        content = selectColor(Orange300, Orange700),
                    ),
                    purpleColor = ConstellationT2IconColors.HeroColor(
                        content = selectColor(Purple300, Purple700),
                    ),
                    newHomesColor = ConstellationT2IconColors.HeroColor(
                        content = selectColor(Green300, Teal700),
                    ),
                    mortgageColor = ConstellationT2IconColors.HeroColor(
                        content = selectColor(Aqua300, Blue700),
                    ),
                ),
            ),
            bgOnImpactColors = ConstellationT2IconColors.OnImpactColors(
                onImpactBaseColorContent = selectColor(Gray50, Gray950),
                onImpactBaseColorContentDecoration = selectColor(Gray50, Gray50),
                onImpactBaseColorBorder = selectColor(Gray400, Gray600),
                onImpactBaseColorBorderLight = selectColor(Blue400, Blue600),
                onImpactBaseColorContentElevated = selectColor(Blue400, Blue400),
                bgOnImpactActionColors = ConstellationT2IconColors.OnImpactColors.OnImpactActionColors(
                    actionBareColor = selectColor(Gray50, Gray950),
                    bgOnImpactHighlightColor = selectColor(Gray50, Gray50),
                    bgOnImpactHighlightSubtleColor = selectColor(White, White),
                    actionBareHover = selectColor(Gray600, Gray400),
                    actionBareDim = selectColor(Gray600, Gray600),
                ),
                bgOnImpactExpressColors = ConstellationT2IconColors.OnImpactColors.OnImpactExpressColors(
                    loveColorContent = selectColor(Orange300, Orange700),
                    purpleColorContent = selectColor(Purple300, Purple700),
                    newHomesColorContent = selectColor(Green300, Green700),
                    mortgageColorContent = selectColor(Aqua300, Blue700),
                    loveColor = ConstellationT2IconColors.HeroColor(
                        content = selectColor(Orange300, Orange700),
                    ),
                    purpleColor = ConstellationT2IconColors.HeroColor(
                        content = selectColor(Purple300, Purple700),
                    ),
                    newHomesColor = ConstellationT2IconColors.HeroColor(
                        content = selectColor(Green300, Green700),
                    ),
                    mortgageColor = ConstellationT2IconColors.HeroColor(
                        content = selectColor(Aqua300, Blue700),
                    ),
                ),
                bgOnImpactFeedbackColors = ConstellationT2IconColors.FeedbackColors(
                    negativeElements = ConstellationT2IconColors.AltColorElements(
                        content = selectColor(Red200, Red700),
                        hover = selectColor(Red400, Red600),
                        stroke = selectColor(Red500, Red500),
                    ),
                    neutralColor = ConstellationT2IconColors.ColorElements(
                        content = selectColor(Gray200, Gray700),
                        hover = selectColor(Gray400, Gray600),
                    ),
                    notifyElements = ConstellationT2IconColors.AltColorElements(
                        content = selectColor(Orange200, Orange700),
                        hover = selectColor(Orange400, Orange600),
                        stroke = selectColor(Orange500, Orange500),
                    ),
                    positiveElements = ConstellationT2IconColors.AltColorElements(
                        content = selectColor(Green200, Green700),
                        hover = selectColor(Green400, Green600),
                        stroke = selectColor(Green500, Green500),
                    ),
                    warningColor = ConstellationT2IconColors.ColorElements(
                        content = selectColor(Yellow200, Yellow700),
                        hover = selectColor(Yellow400, Yellow600),
                    ),
                ),
            ),
        ),
        borderColors = ConstellationT2BorderColors(
            baseColorContent = selectColor(Gray950, Gray50),
            baseColorContentDark = selectColor(Gray950, Gray950),
            baseColorBorder = selectColor(Gray500, Gray500),
            baseColorDecoration = selectColor(Gray300, Gray700),
            baseColorDecorationOn = selectColor(Gray300, Gray500),
            transparent = Transparent.color,
            bgActionColors = ConstellationT2BorderColors.ActionColors(
                actionBarePrimaryColor = selectColor(Gray500, Gray500),
                actionBareContent = selectColor(Gray950, Gray50),
                actionBareHover = selectColor(Blue600, Blue400),
                actionBareElevatedHover = selectColor(Blue600, Blue400),
                actionCriticalColorContent = selectColor(Red800, Red200),
                actionCriticalColorHover = selectColor(Red600, Red400),
                actionCriticalColor = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Red800, Red200),
                    hover = selectColor(Red600, Red400),
                ),
                actionBarePrimaryAltColorContent = selectColor(Gray400, Gray600),
                actionBarePrimaryAltColorHover = selectColor(Gray100, Gray900),
            ),
            bgExpressColors = ConstellationT2BorderColors.ExpressColors(
                loveColor = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Orange700, Orange200),
                    hover = selectColor(Orange600, Orange400),
                ),
                purpleColor = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Purple700, Purple200),
                    hover = selectColor(Purple600, Purple400),
                ),
                newHomesColor = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Teal700, Teal200),
                    hover = selectColor(Teal600, Teal400),
                ),
                mortgageColor = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Blue800, Blue200),
                    hover = selectColor(Blue700, Aqua300),
                ),
            ),
            bgFeedbackColors = ConstellationT2BorderColors.FeedbackColors(
                negativeElements = ConstellationT2BorderColors.AltColorElements(
                    content = selectColor(Red700, Red200),
                    hover = selectColor(Red600, Red400),
                    stroke = selectColor(Red500, Red500),
                ),
                neutralColor = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Gray800, Gray200),
                    hover = selectColor(Gray600, Gray400),
                ),
                notifyElements = ConstellationT2BorderColors.AltColorElements(
                    content = selectColor(Orange700, Orange200),
                    hover = selectColor(Orange600, Orange400),
                    stroke = selectColor(Orange500, Orange500),
                ),
                positiveElements = ConstellationT2BorderColors.AltColorElements(
                    content = selectColor(Green700, Green200),
                    hover = selectColor(Green600, Green400),
                    stroke = selectColor(Green500, Green500),
                ),
                warningColor = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Yellow700, Yellow200),
                    hover = selectColor(Yellow600, Yellow400),
                ),
            ),
            bgAccentColors = ConstellationT2BorderColors.AccentColors(
                bgAccentBrandEmphasisColor = selectColor(Blue600, Blue400),
                bgAccentBrandEmphasisDimColor = selectColor(Blue600, Blue600),
                bgAccentBrandBareColors = ConstellationT2BorderColors.AccentColors.AccentBrandColorElements(
                    content = selectColor(Blue600, Blue400),
                    hover = selectColor(Blue600, Blue600),
                ),
                bgAccentReAffinityColors = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Aqua800, Aqua200),
                    hover = selectColor(Aqua600, Aqua400),
                ),
                bgAccentHomeVisionColors = ConstellationT2BorderColors.ColorElementsWithStrongFixed(
                    content = selectColor(Blue800, Blue200),
                    strongFixed = selectColor(Blue800, Blue800),
                    hover = selectColor(Blue600, Blue400),
                ),
                bgAccentNeutralColors = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Gray800, Gray200),
                    hover = selectColor(Gray600, Gray400),
                ),
                bgAccentPositiveColors = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Green800, Green200),
                    hover = selectColor(Green600, Green400),
                ),
                bgAccentNotifyColors = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Orange800, Orange200),
                    hover = selectColor(Orange600, Orange400),
                ),
                bgAccentLoveColors = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Purple800, Purple200),
                    hover = selectColor(Purple600, Purple400),
                ),
                bgAccentNegativeColors = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Red800, Red200),
                    hover = selectColor(Red600, Red400),
                ),
                bgAccentNewHomesColors = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Teal900, Teal100),
                    hover = selectColor(Teal600, Teal400),
                ),
                bgAccentAltColors = ConstellationT2BorderColors.ColorElements(
                    content = selectColor(Yellow800, Yellow200),
                    hover = selectColor(Yellow600, Yellow400),
                ),
            ),
            bgOnHeroColors = ConstellationT2BorderColors.OnHeroColors(
                onHeroBaseColorContent = selectColor(White, Black),
                onHeroBaseColorContentDecoration = selectColor(White, White),
                onHeroBaseColorBorder = selectColor(White, Black),
                bgOnHeroActionColors = ConstellationT2BorderColors.OnHeroColors.OnHeroActionColors(
                    actionBareColor = selectColor(White, Black),
                ),
                bgOnHeroExpressColors = ConstellationT2BorderColors.OnHeroColors.OnHeroExpressColors(
                    loveColorContent = selectColor(Orange300, Orange700),
                    purpleColorContent = selectColor(Purple300, Purple700),
                    newHomesColorContent = selectColor(Green300, Teal700),
                    mortgageColorContent = selectColor(Aqua300, Blue700),
                    loveColor = ConstellationT2BorderColors.HeroColor(
                        content = selectColor(Orange300, Orange700),
                    ),
                    purpleColor = ConstellationT2BorderColors.HeroColor(
                        content = selectColor(Purple300, Purple700),
                    ),
                    newHomesColor = ConstellationT2BorderColors.HeroColor(
                        content = selectColor(Green300, Teal700),
                    ),
                    mortgageColor = ConstellationT2BorderColors.HeroColor(
                        content = selectColor(Aqua300, Blue700),
                    ),
                ),
            ),
            bgOnImpactColors = ConstellationT2BorderColors.OnImpactColors(
                onImpactBaseColorContent = selectColor(Gray50, Gray950),
                onImpactBaseColorContentDecoration = selectColor(Gray50, Gray50),
                onImpactBaseColorContentElevated = selectColor(Gray500, Gray500),
                bgOnImpactActionColors = ConstellationT2BorderColors.OnImpactColors.OnImpactActionColors(
                    actionBareColor = selectColor(Gray50, Gray950),
                    actionBareHover = selectColor(Gray600, Gray400),
                    actionBareDim = selectColor(Gray600, Gray600),
                ),
                bgOnImpactExpressColors = ConstellationT2BorderColors.OnImpactColors.OnImpactExpressColors(
                    loveColorContent = selectColor(Orange300, Orange700),
                    purpleColorContent = selectColor(Purple300, Purple700),
                    newHomesColorContent = selectColor(Green300, Teal700),
                    mortgageColorContent = selectColor(Aqua300, Blue700),
                    loveColor = ConstellationT2BorderColors.HeroColor(
                        content = selectColor(Orange300, Orange700),
                    ),
                    purpleColor = ConstellationT2BorderColors.HeroColor(
                        content = selectColor(Purple300, Purple700),
                    ),
                    newHomesColor = ConstellationT2BorderColors.HeroColor(
                        content = selectColor(Green300, Teal700),
                    ),
                    mortgageColor = ConstellationT2BorderColors.HeroColor(
                        content = selectColor(Aqua300, Blue700),
                    ),
                ),
                bgOnImpactFeedbackColors = ConstellationT2BorderColors.FeedbackColors(
                    negativeElements = ConstellationT2BorderColors.AltColorElements(
                        content = selectColor(Red200, Red700),
                        hover = selectColor(Red400, Red600),
                        stroke = selectColor(Red500, Red500),
                    ),
                    neutralColor = ConstellationT2BorderColors.ColorElements(
                        content = selectColor(Gray200, Gray700),
                        hover = selectColor(Gray400, Gray600),
                    ),
                    notifyElements = ConstellationT2BorderColors.AltColorElements(
                        content = selectColor(Orange200, Orange700),
                        hover = selectColor(Orange400, Orange600),
                        stroke = selectColor(Orange500, Orange500),
                    ),
                    positiveElements = ConstellationT2BorderColors.AltColorElements(
                        content = selectColor(Green200, Green700),
                        hover = selectColor(Green400, Green600),
                        stroke = selectColor(Green500, Green500),
                    ),
                    warningColor = ConstellationT2BorderColors.ColorElements(
                        content = selectColor(Yellow200, Yellow700),
                        hover = selectColor(Yellow400, Yellow600),
                    ),
                ),
            ),
        ),
        overlayColors = OverlayColors(
            base = selectColor(Gray100, Gray900),
            reversed = selectColor(Gray200, Gray800),
            elevated = selectColor(Gray300, Gray700),
            scrim = selectColor(TransparentGray400A20, TransparentGray500A20),
            pressDarken = selectColor(TransparentGray400A20, TransparentGray500A20),
            hoverDarken = selectColor(TransparentGray400A30, TransparentGray500A30),
        )
    )
    // The freshly built tree is returned directly, without caching. A caller that needs the theme
    // repeatedly for the same mode should keep this result rather than call createColorTheme
    // again, since each call rebuilds every nested color object.
    return colors
}
