/*
 * Builds one complete legacy color palette for either light or dark mode and returns it as a
 * single T2Colors value. The one public entry, create, makes a ColorSelector from the mode flag
 * and then fills every slot of the palette's background, text, icon, border and overlay groups by
 * calling select with a pair of LegacyColor entries. A few slots take a fixed LegacyColor value
 * directly and skip the selector. Nothing is cached or shared between calls: each call builds a
 * new palette from scratch, so callers may call it again whenever the mode changes.
 */
package app.theme2

import com.galvedex.android.constellation.lib.compose.style.brand.legacy.tier1.LegacyColor
import com.galvedex.android.constellation.lib.compose.style.brand.legacy.tier1.LegacyColor.*
import ui.theme.colors.ConstellationBackgroundColors
import ui.theme.colors.ConstellationT2BorderColors
import ui.theme.colors.ConstellationT2IconColors
import ui.theme.colors.ConstellationT2TextColors
import ui.theme.colors.OverlayColors
import ui.theme.colors.T2Colors

/**
 * Factory that creates the legacy [T2Colors] palette, picking each color for the
 * current mode through [ColorSelector].
 */
object LegacyThemeFactory {

    /**
     * Returns a new palette for the requested mode on every call. Every nested constructor below
     * takes its colors by position, not by name, and each select call returns the same type.
     * Swapping two lines therefore compiles and silently moves a color into another slot. Adding
     * or removing a slot has to follow the argument order of the matching constructor in the
     * ui.theme.colors package. Pairs with identical arguments, such as select(White, White) or
     * select(Blue400, Blue400), give that slot the same color whichever mode is active.
     */
    fun create(isDarkMode: Boolean): T2Colors {
        // The selector is created once and reused for every select call in this build, so all
        // slots resolve against the same mode flag. The same flag is also passed as the first
        // argument of T2Colors below, which keeps the palette's own mode in step with the colors
        // chosen for it. Building a second selector with a different flag partway through would
        // mix modes inside one palette.
        val colors = ColorSelector(isDarkMode)

        // The palette is built as one nested expression: the mode flag, then the background, text,
        // icon, border and overlay groups, in that order. Ten slots bypass the selector and use a
        // LegacyColor entry's color directly, so they stay the same in both modes. Three are in
        // the background group, one in text, five in icons and one in borders. All of these are
        // Transparent or the semi-transparent black, gray and white entries. The overlay group
        // routes even its semi-transparent entries through select, so those can differ by mode.
        return T2Colors(
            isDarkMode,
            ConstellationBackgroundColors(
                colors.select(White, Gray600),
                colors.select(White, Gray600),
                colors.select(Gray600, White),
                colors.select(White, Gray700),
                colors.select(White, White),
                colors.select(CoolGray100, Gray600),
                colors.select(CoolGray100, CoolGray100),
                colors.select(CoolGray200, CoolGray600),
                colors.select(CoolGray200, CoolGray200),
                colors.select(Gray300, Gray500),
                colors.select(Black, White),
                colors.select(Black, Black),
                colors.select(Gray500, CoolGray300),
                colors.select(Gray500, Gray500),
                colors.select(CoolGray500, Gray400),
                colors.select(Gray400, Gray500),
                LegacyColor.Transparent.color,
                LegacyColor.TransparentBlackA60.color,
                LegacyColor.TransparentGray600A40.color,

                // Action backgrounds
                ConstellationBackgroundColors.ActionColors(
                    colors.select(White, Gray700),
                    colors.select(Blue200, Blue500),
                    colors.select(White, Gray700),
                    colors.select(Blue200, Blue500),
                    colors.select(Blue200, Blue600),
                    colors.select(Blue400, Blue375),
                    colors.select(Blue400, Blue375),
                    colors.select(Blue400, Blue375),
                    colors.select(Transparent, Transparent),
                    colors.select(Gray700, White),
                    colors.select(Blue600, Blue200),
                    colors.select(Transparent, Transparent),
                    colors.select(Transparent, Transparent),
                    colors.select(Green500, Green400),
                    colors.select(Red600, Red400),
                    colors.select(White, Gray700),
                    ConstellationBackgroundColors.ActionColors.ActionBareColorElements(
                        colors.select(Transparent, Transparent),
                    ),
                    ConstellationBackgroundColors.ActionColors.ActionCriticalColorElements(
                        colors.select(Red600, Red400),
                        colors.select(White, Gray700),
                    ),
                    ConstellationBackgroundColors.ActionColors.ActionSuccessColorElements(
                        colors.select(Green500, Green400),
                    ),
                    ConstellationBackgroundColors.ActionColors.ActionImpactColorElements(
                        colors.select(Transparent, Transparent),
                        colors.select(Transparent, Transparent),
                        colors.select(Gray700, White),
                        colors.select(Blue600, Blue200),
                    ),
                    colors.select(Gray200, Black),
                    colors.select(Gray400, Gray500),
                    colors.select(Black, Gray200),
                ),

                // Express backgrounds
                ConstellationBackgroundColors.ExpressColors(
                    ConstellationBackgroundColors.ExpressColors.ExpressColorElements(
                        colors.select(OrangeRed100, OrangeRed600),
                        colors.select(OrangeRed400, OrangeRed400),
                        colors.select(OrangeRed600, OrangeRed100),
                    ),
                    ConstellationBackgroundColors.ExpressColors.ExpressColorElements(
                        colors.select(Purple100, Purple600),
                        colors.select(Purple500, Purple300),
                        colors.select(Purple600, Purple100),
                    ),
                    ConstellationBackgroundColors.ExpressColors.ExpressColorElements(
                        colors.select(Blue100, Blue600),
                        colors.select(Blue400, Blue375),
                        colors.select(Blue600, Blue200),
                    ),
                    ConstellationBackgroundColors.ExpressColors.ExpressColorElements(
                        colors.select(Blue100, Blue600),
                        colors.select(Blue400, Blue375),
                        colors.select(Blue600, Blue200),
                    ),
                ),

                // Feedback backgrounds
                ConstellationBackgroundColors.FeedbackColors(
                    ConstellationBackgroundColors.FeedbackColors.FeedbackColorElements(
                        colors.select(Red100, Red600),
                        colors.select(Red600, Red200),
                        colors.select(Red600, Red200),
                    ),
                    ConstellationBackgroundColors.FeedbackColors.FeedbackColorElements(
                        colors.select(Blue100, Blue600),
                        colors.select(Blue600, Blue200),
                        colors.select(Blue600, Blue200),
                    ),
                    ConstellationBackgroundColors.FeedbackColors.FeedbackNotifyColorElements(
                        colors.select(OrangeRed100, OrangeRed400),
                        colors.select(OrangeRed400, OrangeRed200),
                        colors.select(OrangeRed400, OrangeRed400),
                        colors.select(OrangeRed400, OrangeRed100),
                    ),
                    ConstellationBackgroundColors.FeedbackColors.FeedbackColorElements(
                        colors.select(Green100, Green600),
                        colors.select(Green600, Green100),
                        colors.select(Green600, Green100),
                    ),
                    ConstellationBackgroundColors.FeedbackColors.FeedbackColorElements(
                        colors.select(Yellow100, Yellow600),
                        colors.select(Yellow600, Yellow400),
                        colors.select(Yellow600, Yellow100),
                    ),
                ),

                // Accent backgrounds
                ConstellationBackgroundColors.AccentColors(
                    colors.select(Blue400, Blue375),
                    colors.select(Blue400, Blue400),
                    ConstellationBackgroundColors.AccentColors.AccentBrandColorElements(
                        colors.select(Blue400, Blue375),
                        colors.select(Blue400, Blue400),
                    ),
                    ConstellationBackgroundColors.AccentColors.AccentColorElements(
                        colors.select(Aqua100, Aqua600),
                        colors.select(Aqua500, Aqua200),
                        colors.select(Aqua600, Aqua100),
                    ),
                    ConstellationBackgroundColors.AccentColors.AccentColorElements(
                        colors.select(Blue200, Blue600),
                        colors.select(Blue500, Blue375),
                        colors.select(Blue500, Blue200),
                    ),
                    ConstellationBackgroundColors.AccentColors.AccentColorElements(
                        colors.select(Gray200, Gray500),
                        colors.select(Gray600, Gray400),
                        colors.select(CoolGray600, CoolGray300),
                    ),
                    ConstellationBackgroundColors.AccentColors.AccentColorElements(
                        colors.select(Green100, Green600),
                        colors.select(Green500, Green200),
                        colors.select(Green500, Green100),
                    ),
                    ConstellationBackgroundColors.AccentColors.AccentColorElements(
                        colors.select(Orange100, Orange600),
                        colors.select(Orange500, Orange200),
                        colors.select(Orange500, Orange100),
                    ),
                    ConstellationBackgroundColors.AccentColors.AccentColorElements(
                        colors.select(Purple100, Purple600),
                        colors.select(Purple500, Purple200),
                        colors.select(Purple500, Purple100),
                    ),
                    ConstellationBackgroundColors.AccentColors.AccentColorElements(
                        colors.select(Red100, Red600),
                        colors.select(Red600, Red400),
                        colors.select(Red600, Red100),
                    ),
                    ConstellationBackgroundColors.AccentColors.AccentColorElements(
                        colors.select(Blue100, Blue600),
                        colors.select(Blue500, Blue375),
                        colors.select(Blue600, Blue100),
                    ),
                    ConstellationBackgroundColors.AccentColors.AltAccentColorElements(
                        colors.select(Yellow400, Yellow600),
                        colors.select(Yellow400, Yellow400),
                        colors.select(Yellow600, Yellow200),
                        colors.select(Yellow600, Yellow100),
                    ),
                ),

                // Elevated backgrounds
                ConstellationBackgroundColors.ElevatedColors(
                    colors.select(White, Gray700),
                    colors.select(White, Gray600),
                    colors.select(White, CoolGray600),
                    colors.select(White, Gray700),
                    ConstellationBackgroundColors.ElevatedColors.ElevatedActionColors(
                        colors.select(White, Gray700),
                        colors.select(Blue200, Blue500),
                        colors.select(White, Gray700),
                        colors.select(Blue200, Blue500),
                        colors.select(White, Gray700),
                        colors.select(Blue200, Blue500),
                    ),
                ),
            ),
            ConstellationT2TextColors(
                colors.select(Gray600, White),
                colors.select(Gray600, Gray600),
                colors.select(CoolGray500, Gray400),
                LegacyColor.Transparent.color,
                colors.select(Blue500, Blue375),
                colors.select(Gray400, Gray500),

                ConstellationT2TextColors.ActionColors(
                    colors.select(Gray600, White),
                    colors.select(Blue500, Blue200),
                    colors.select(Blue400, Blue375),
                    colors.select(Blue400, Blue375),
                    colors.select(OrangeRed600, Red200),
                    colors.select(Red600, Red200),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(OrangeRed600, Red200),
                        colors.select(Red600, Red200),
                    ),
                    colors.select(Gray400, Gray500),
                    colors.select(Gray200, Black),
                ),

                ConstellationT2TextColors.ExpressColors(
                    ConstellationT2TextColors.ColorElements(
                        colors.select(OrangeRed600, OrangeRed100),
                        colors.select(OrangeRed600, OrangeRed100),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Purple600, Purple100),
                        colors.select(Purple600, Purple100),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Blue600, Blue200),
                        colors.select(Blue500, Blue200),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Blue600, Blue200),
                        colors.select(Blue500, Blue200),
                    ),
                ),

                // Feedback text colors
                ConstellationT2TextColors.FeedbackColors(
                    ConstellationT2TextColors.ColorElements(
                        colors.select(OrangeRed600, Red200),
                        colors.select(Red600, Red200),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Blue600, Blue200),
                        colors.select(Blue500, Blue200),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(OrangeRed600, OrangeRed100),
                        colors.select(OrangeRed400, OrangeRed100),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Green600, Green100),
                        colors.select(Green500, Green100),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Yellow600, Yellow100),
                        colors.select(Orange500, Yellow100),
                    ),
                ),

                // Accent text colors
                ConstellationT2TextColors.AccentColors(
                    colors.select(Blue400, Blue375),
                    colors.select(Blue400, Blue400),
                    ConstellationT2TextColors.AccentColors.AccentBrandColorElements(
                        colors.select(Blue400, Blue375),
                        colors.select(Blue400, Blue400),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Aqua600, Aqua100),
                        colors.select(Aqua500, Aqua200),
                    ),
                    ConstellationT2TextColors.ColorElementsWithStrongFixed(
                        colors.select(Blue600, Blue100),
                        colors.select(Blue600, Blue600),
                        colors.select(Blue500, Blue375),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Gray600, White),
                        colors.select(CoolGray500, Gray400),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Green600, Green100),
                        colors.select(Green500, Green200),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Orange600, Orange100),
                        colors.select(Orange500, Orange200),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Purple600, Purple100),
                        colors.select(Purple500, Purple200),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Red600, Red100),
                        colors.select(OrangeRed500, Red200),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Blue600, Blue200),
                        colors.select(Blue500, Blue375),
                    ),
                    ConstellationT2TextColors.ColorElements(
                        colors.select(Yellow600, Yellow100),
                        colors.select(Yellow500, Yellow200),
                    ),
                ),

                // On hero text colors
                ConstellationT2TextColors.OnHeroColors(
                    colors.select(White, Black),
                    colors.select(White, White),
                    colors.select(White, Black),
                    colors.select(White, White),
                    colors.select(White, Black),
                    ConstellationT2TextColors.OnHeroColors.OnHeroActionColors(
                        colors.select(White, Black),
                    ),
                    ConstellationT2TextColors.OnHeroColors.OnHeroExpressColors(
                        colors.select(OrangeRed100, OrangeRed600),
                        colors.select(Purple100, Purple600),
                        colors.select(Blue200, Blue600),
                        colors.select(Blue200, Blue600),
                        ConstellationT2TextColors.HeroColor(
                            colors.select(OrangeRed100, OrangeRed600),
                        ),
                        ConstellationT2TextColors.HeroColor(
                            colors.select(Purple100, Purple600),
                        ),
                        ConstellationT2TextColors.HeroColor(
                            colors.select(Blue200, Blue600),
                        ),
                        ConstellationT2TextColors.HeroColor(
                            colors.select(Blue200, Blue600),
                        ),
                    ),
                ),

                // On impact text colors
                ConstellationT2TextColors.OnImpactColors(
                    colors.select(White, Gray700),
                    colors.select(White, White),
                    colors.select(White, Gray600),
                    colors.select(Blue200, Blue500),
                    colors.select(Blue200, Blue200),
                    ConstellationT2TextColors.OnImpactColors.OnImpactActionColors(
                        colors.select(White, Gray600),
                        colors.select(Gray500, Gray400),
                        colors.select(Gray500, Gray500),
                    ),
                    ConstellationT2TextColors.OnImpactColors.OnImpactExpressColors(
                        colors.select(OrangeRed300, OrangeRed400),
                        colors.select(Purple200, Purple500),
                        colors.select(Blue375, Blue500),
                        colors.select(Blue375, Blue500),
                        ConstellationT2TextColors.HeroColor(
                            colors.select(OrangeRed300, OrangeRed400),
                        ),
                        ConstellationT2TextColors.HeroColor(
                            colors.select(Purple200, Purple500),
                        ),
                        ConstellationT2TextColors.HeroColor(
                            colors.select(Blue375, Blue500),
                        ),
                        ConstellationT2TextColors.HeroColor(
                            colors.select(Blue375, Blue500),
                        ),
                    ),
                    ConstellationT2TextColors.FeedbackColors(
                        ConstellationT2TextColors.ColorElements(
                            colors.select(Red100, Red600),
                            colors.select(Red400, Red500),
                        ),
                        ConstellationT2TextColors.ColorElements(
                            colors.select(Blue200, Blue600),
                            colors.select(Blue375, Blue500),
                        ),
                        ConstellationT2TextColors.ColorElements(
                            colors.select(OrangeRed100, OrangeRed600),
                            colors.select(OrangeRed300, OrangeRed400),
                        ),
                        ConstellationT2TextColors.ColorElements(
                            colors.select(Green100, Green600),
                            colors.select(Green400, Green500),
                        ),
                        ConstellationT2TextColors.ColorElements(
                            colors.select(Yellow100, Yellow600),
                            colors.select(Yellow400, Yellow500),
                        ),
                    ),
                ),
            ),
            ConstellationT2IconColors(
                colors.select(Gray600, White),
                colors.select(Gray600, Gray600),
                colors.select(CoolGray500, Gray400),
                colors.select(Gray400, Gray500),
                LegacyColor.Transparent.color,
                LegacyColor.TransparentBlackA60.color,
                LegacyColor.TransparentGray600A40.color,
                LegacyColor.TransparentBlackA60.color,
                LegacyColor.TransparentWhiteA60.color,
                colors.select(Blue500, Blue375),
                colors.select(Gray400, Gray500),

                ConstellationT2IconColors.ActionColors(
                    colors.select(Gray600, White),
                    colors.select(Blue500, Blue200),
                    colors.select(Blue400, Blue375),
                    colors.select(Blue400, Blue375),
                    colors.select(OrangeRed600, Red200),
                    colors.select(Red600, Red400),
                    colors.select(Green500, Green400),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(OrangeRed600, Red200),
                        colors.select(Red600, Red400),
                    ),
                    ConstellationT2IconColors.HeroColor(
                        colors.select(Green500, Green400),
                    ),
                    colors.select(Gray400, Gray500),
                    colors.select(Gray200, Gray400),
                    colors.select(Gray200, Black),
                ),

                ConstellationT2IconColors.ExpressColors(
                    ConstellationT2IconColors.ColorElements(
                        colors.select(OrangeRed600, OrangeRed100),
                        colors.select(OrangeRed600, OrangeRed100),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Purple600, Purple100),
                        colors.select(Purple600, Purple200),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Blue600, Blue100),
                        colors.select(Blue500, Blue200),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Blue600, Blue200),
                        colors.select(Blue500, Blue200),
                    ),
                ),

                // Feedback icon colors
                ConstellationT2IconColors.FeedbackColors(
                    ConstellationT2IconColors.AltColorElements(
                        colors.select(OrangeRed600, Red200),
                        colors.select(Red600, Red200),
                        colors.select(Red600, Red200),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Blue600, Blue200),
                        colors.select(Blue500, Blue200),
                    ),
                    ConstellationT2IconColors.AltColorElements(
                        colors.select(OrangeRed600, OrangeRed100),
                        colors.select(OrangeRed400, OrangeRed100),
                        colors.select(OrangeRed400, OrangeRed100),
                    ),
                    ConstellationT2IconColors.AltColorElements(
                        colors.select(Green600, Green100),
                        colors.select(Green500, Green100),
                        colors.select(Green500, Green100),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Yellow600, Yellow100),
                        colors.select(Orange500, Yellow100),
                    ),
                ),

                // Accent icon colors
                ConstellationT2IconColors.AccentColors(
                    colors.select(Blue400, Blue375),
                    colors.select(Blue400, Blue400),
                    ConstellationT2IconColors.AccentColors.AccentBrandColorElements(
                        colors.select(Blue400, Blue375),
                        colors.select(Blue400, Blue400),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Aqua600, Aqua100),
                        colors.select(Aqua500, Aqua200),
                    ),
                    ConstellationT2IconColors.ColorElementsWithStrongFixed(
                        colors.select(Blue600, Blue100),
                        colors.select(Blue600, Blue600),
                        colors.select(Blue500, Blue375),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Gray600, White),
                        colors.select(CoolGray500, Gray400),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Green600, Green100),
                        colors.select(Green500, Green200),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Orange600, Orange100),
                        colors.select(Orange500, Orange200),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Purple600, Purple100),
                        colors.select(Purple500, Purple200),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Red600, Red100),
                        colors.select(OrangeRed500, Red200),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Blue600, Blue200),
                        colors.select(Blue500, Blue375),
                    ),
                    ConstellationT2IconColors.ColorElements(
                        colors.select(Yellow600, Yellow100),
                        colors.select(Yellow500, Yellow200),
                    ),
                ),

                // On hero icon colors
                ConstellationT2IconColors.OnHeroColors(
                    colors.select(White, Black),
                    colors.select(White, White),
                    colors.select(White, Black),
                    colors.select(White, White),
                    colors.select(White, Black),
                    ConstellationT2IconColors.OnHeroColors.OnHeroActionColors(
                        colors.select(White, Black),
                    ),
                    ConstellationT2IconColors.OnHeroColors.OnHeroExpressColors(
                        colors.select(OrangeRed100, OrangeRed600),
                        colors.select(Purple100, Purple600),
                        colors.select(Blue200, Blue600),
                        colors.select(Blue200, Blue600),
                        ConstellationT2IconColors.HeroColor(
                            colors.select(OrangeRed100, OrangeRed600),
                        ),
                        ConstellationT2IconColors.HeroColor(
                            colors.select(Purple100, Purple600),
                        ),
                        ConstellationT2IconColors.HeroColor(
                            colors.select(Blue200, Blue600),
                        ),
                        ConstellationT2IconColors.HeroColor(
                            colors.select(Blue200, Blue600),
                        ),
                    ),
                ),

                // On impact icon colors
                ConstellationT2IconColors.OnImpactColors(
                    colors.select(White, Gray700),
                    colors.select(White, White),
                    colors.select(White, Gray600),
                    colors.select(Blue200, Blue500),
                    colors.select(Blue200, Blue200),
                    ConstellationT2IconColors.OnImpactColors.OnImpactActionColors(
                        colors.select(White, Gray600),
                        colors.select(White, White),
                        colors.select(White, White),
                        colors.select(Gray500, Gray400),
                        colors.select(Gray500, Gray500),
                    ),
                    ConstellationT2IconColors.OnImpactColors.OnImpactExpressColors(
                        colors.select(OrangeRed200, OrangeRed400),
                        colors.select(Purple200, Purple500),
                        colors.select(Blue375, Blue500),
                        colors.select(Blue375, Blue500),
                        ConstellationT2IconColors.HeroColor(
                            colors.select(OrangeRed200, OrangeRed400),
                        ),
                        ConstellationT2IconColors.HeroColor(
                            colors.select(Purple200, Purple500),
                        ),
                        ConstellationT2IconColors.HeroColor(
                            colors.select(Blue375, Blue500),
                        ),
                        ConstellationT2IconColors.HeroColor(
                            colors.select(Blue375, Blue500),
                        ),
                    ),
                    ConstellationT2IconColors.FeedbackColors(
                        ConstellationT2IconColors.AltColorElements(
                            colors.select(Red200, Red600),
                            colors.select(Red400, Red600),
                            colors.select(Red400, Red600),
                        ),
                        ConstellationT2IconColors.ColorElements(
                            colors.select(Blue200, Blue600),
                            colors.select(Blue375, Blue500),
                        ),
                        ConstellationT2IconColors.AltColorElements(
                            colors.select(OrangeRed100, OrangeRed600),
                            colors.select(OrangeRed300, OrangeRed400),
                            colors.select(OrangeRed300, OrangeRed400),
                        ),
                        ConstellationT2IconColors.AltColorElements(
                            colors.select(Green100, Green600),
                            colors.select(Green400, Green500),
                            colors.select(Green400, Green500),
                        ),
                        ConstellationT2IconColors.ColorElements(
                            colors.select(Yellow100, Yellow600),
                            colors.select(Yellow400, Yellow500),
                        ),
                    ),
                ),
            ),
            ConstellationT2BorderColors(
                colors.select(Gray600, White),
                colors.select(Gray600, Gray600),
                colors.select(CoolGray500, Gray400),
                colors.select(Gray300, Gray500),
                colors.select(Gray300, Gray400),
                LegacyColor.Transparent.color,

                ConstellationT2BorderColors.ActionColors(
                    colors.select(CoolGray500, Gray400),
                    colors.select(Blue500, Blue200),
                    colors.select(Blue400, Blue375),
                    colors.select(Blue400, Blue375),
                    colors.select(Red600, Red200),
                    colors.select(Red600, Red400),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Red600, Red200),
                        colors.select(Red600, Red400),
                    ),
                    colors.select(Gray400, Gray500),
                    colors.select(Gray200, Black),
                ),

                ConstellationT2BorderColors.ExpressColors(
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(OrangeRed600, OrangeRed100),
                        colors.select(OrangeRed600, OrangeRed100),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Purple600, Purple100),
                        colors.select(Purple500, Purple200),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Blue600, Blue200),
                        colors.select(Blue500, Blue200),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Blue600, Blue200),
                        colors.select(Blue500, Blue200),
                    ),
                ),

                // Feedback border colors
                ConstellationT2BorderColors.FeedbackColors(
                    ConstellationT2BorderColors.AltColorElements(
                        colors.select(OrangeRed600, Red200),
                        colors.select(Red600, Red200),
                        colors.select(Red600, Red200),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Blue600, Blue200),
                        colors.select(Blue500, Blue200),
                    ),
                    ConstellationT2BorderColors.AltColorElements(
                        colors.select(OrangeRed600, OrangeRed100),
                        colors.select(OrangeRed400, OrangeRed100),
                        colors.select(OrangeRed400, OrangeRed100),
                    ),
                    ConstellationT2BorderColors.AltColorElements(
                        colors.select(Green600, Green100),
                        colors.select(Green500, Green100),
                        colors.select(Green500, Green100),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Yellow600, Yellow100),
                        colors.select(Orange500, Yellow100),
                    ),
                ),

                // Accent border colors
                ConstellationT2BorderColors.AccentColors(
                    colors.select(Blue400, Blue375),
                    colors.select(Blue400, Blue400),
                    ConstellationT2BorderColors.AccentColors.AccentBrandColorElements(
                        colors.select(Blue400, Blue375),
                        colors.select(Blue400, Blue400),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Aqua600, Aqua100),
                        colors.select(Aqua500, Aqua200),
                    ),
                    ConstellationT2BorderColors.ColorElementsWithStrongFixed(
                        colors.select(Blue600, Blue100),
                        colors.select(Blue600, Blue600),
                        colors.select(Blue500, Blue375),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Gray600, White),
                        colors.select(CoolGray500, Gray400),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Green600, Green100),
                        colors.select(Green500, Green200),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Orange600, Orange100),
                        colors.select(Orange500, Orange200),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Purple600, Purple100),
                        colors.select(Purple500, Purple200),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Red600, Red100),
                        colors.select(OrangeRed500, Red200),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Blue600, Blue200),
                        colors.select(Blue500, Blue375),
                    ),
                    ConstellationT2BorderColors.ColorElements(
                        colors.select(Yellow600, Yellow100),
                        colors.select(Yellow500, Yellow200),
                    ),
                ),

                // On hero border colors
                ConstellationT2BorderColors.OnHeroColors(
                    colors.select(White, Black),
                    colors.select(White, White),
                    colors.select(White, Black),
                    ConstellationT2BorderColors.OnHeroColors.OnHeroActionColors(
                        colors.select(White, Black),
                    ),
                    ConstellationT2BorderColors.OnHeroColors.OnHeroExpressColors(
                        colors.select(OrangeRed100, OrangeRed600),
                        colors.select(Purple100, Purple600),
                        colors.select(Blue200, Blue600),
                        colors.select(Blue200, Blue600),
                        ConstellationT2BorderColors.HeroColor(
                            colors.select(OrangeRed100, OrangeRed600),
                        ),
                        ConstellationT2BorderColors.HeroColor(
                            colors.select(Purple100, Purple600),
                        ),
                        ConstellationT2BorderColors.HeroColor(
                            colors.select(Blue200, Blue600),
                        ),
                        ConstellationT2BorderColors.HeroColor(
                            colors.select(Blue200, Blue600),
                        ),
                    ),
                ),

                // On impact border colors
                ConstellationT2BorderColors.OnImpactColors(
                    colors.select(White, Gray700),
                    colors.select(White, White),
                    colors.select(White, Gray600),
                    ConstellationT2BorderColors.OnImpactColors.OnImpactActionColors(
                        colors.select(White, Gray600),
                        colors.select(Gray500, Gray400),
                        colors.select(Gray500, Gray500),
                    ),
                    ConstellationT2BorderColors.OnImpactColors.OnImpactExpressColors(
                        colors.select(OrangeRed300, OrangeRed400),
                        colors.select(Purple200, Purple500),
                        colors.select(Blue375, Blue500),
                        colors.select(Blue375, Blue500),
                        ConstellationT2BorderColors.HeroColor(
                            colors.select(OrangeRed300, OrangeRed400),
                        ),
                        ConstellationT2BorderColors.HeroColor(
                            colors.select(Purple200, Purple500),
                        ),
                        ConstellationT2BorderColors.HeroColor(
                            colors.select(Blue375, Blue500),
                        ),
                        ConstellationT2BorderColors.HeroColor(
                            colors.select(Blue375, Blue500),
                        ),
                    ),
                    ConstellationT2BorderColors.FeedbackColors(
                        ConstellationT2BorderColors.AltColorElements(
                            colors.select(Red200, Red600),
                            colors.select(Red400, Red600),
                            colors.select(Red400, Red600),
                        ),
                        ConstellationT2BorderColors.ColorElements(
                            colors.select(Blue200, Blue600),
                            colors.select(Blue375, Blue500),
                        ),
                        ConstellationT2BorderColors.AltColorElements(
                            colors.select(OrangeRed100, OrangeRed600),
                            colors.select(OrangeRed300, OrangeRed400),
                            colors.select(OrangeRed300, OrangeRed400),
                        ),
                        ConstellationT2BorderColors.AltColorElements(
                            colors.select(Green100, Green600),
                            colors.select(Green400, Green500),
                            colors.select(Green400, Green500),
                        ),
                        ConstellationT2BorderColors.ColorElements(
                            colors.select(Yellow100, Yellow600),
                            colors.select(Yellow400, Yellow500),
                        ),
                    ),
                ),
            ),
            OverlayColors(
                colors.select(CoolGray200, Gray600),
                colors.select(CoolGray300, Gray500),
                colors.select(CoolGray400, CoolGray500),
                colors.select(TransparentCoolGray400A20, TransparentBlackA20),
                colors.select(TransparentCoolGray400A30, TransparentGray600A30),
                colors.select(TransparentCoolGray500A30, TransparentCoolGray600A30),
            ),
        )
    }
}
