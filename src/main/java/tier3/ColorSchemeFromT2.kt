/*
 * Builds one tier 3 ColorScheme from a T2Colors receiver in a single pass and keeps no state
 * between calls. Every component color is read from the receiver's background, text and border
 * groups, held in three short locals. A component built with an empty constructor gets whatever
 * that constructor defaults to and reads nothing from the receiver. Many slots share one source
 * token: the two brand bare buttons are identical, and all five toast element sets use bg.impact
 * with on-impact text. This means a change to one tier 2 token moves every component that reads
 * it.
 */
package tier3

import app.ui.sizes.ColorScheme
import app.ui.sizes.ColorScheme.*
import app.ui.sizes.*
import ui.theme.colors.T2Colors

/**
 * Maps the tier 2 (semantic) colors onto the tier 3 (component) color scheme, as the legacy brand
 * factory calls it. Components whose colors the tier 2 set has a plain match for (avatars, dialogs,
 * banners, cards, chips, input fields, tags, buttons, sheets, dividers, progress, toasts, tooltips, the top app bar) take them; the rest
 * keep their unspecified defaults, so Compose falls back to the content color.
 */
fun T2Colors.fromT2Colors(): ColorScheme {
    // Background tokens fill surfaces, button states, card faces, chip and input fills, tag and
    // banner backs, and progress tracks. A few other slots also take them: avatarBadgeHero passes
    // bg.neutral as its second argument, and progressIndicator uses bg.action.hero in both its
    // first and third positions.
    val bg = backgroundColors
    // Text tokens serve for more than text. Icons, cursors and some borders read them too. For
    // example, the input border takes txt.link and txt.feedback.critical.hero, and
    // buttonOutlinedNeutralOnImpact takes txt.onImpact.neutral for its first border state. Each
    // tag type passes the same text token twice, so its label and icon get the same color.
    val txt = textColors
    // Border tokens mostly go to outlines, such as the subtle avatar border and the neutral and
    // subtle card borders. Some slots with other names read them too: the bottom sheet handle
    // takes brd.neutral, and the divider's bgMuted and bgEmphasize take brd.subtle and
    // brd.neutral. Disabled borders on cards, chips, inputs and outlined buttons all use
    // brd.subtle.
    val brd = borderColors
    // Most colors are passed by position, so reordering the arguments of a constructor such as
    // ButtonColors, AvatarColors or TimePickerColors moves a color into another slot. Only
    // bottomSheet, chip, dialog and divider name every color they set, along with the top-level
    // groups of banner, card, input and tag. The two caution button states read different paths,
    // bg.action.criticalHero and bg.action.critical.hero, and several other button pairs mix flat
    // and nested paths in the same way. Both paths belong to the tier 2 model, so editing one
    // leaves the other unchanged.
    return ColorScheme(
        accordion = AccordionColors(),
        alert = AlertColors(),
        avatar = AvatarColors(bg.softer, brd.subtle, txt.neutral, txt.neutral),
        avatarAccent1 = AvatarColors(bg.accent.aqua.soft, brd.subtle, txt.accent.aqua.strong, txt.accent.aqua.strong),
        avatarAccent2 = AvatarColors(bg.accent.orange.soft, brd.subtle, txt.accent.orange.strong, txt.accent.orange.strong),
        avatarAccent3 = AvatarColors(bg.accent.purple.soft, brd.subtle, txt.accent.purple.strong, txt.accent.purple.strong),
        avatarAccent4 = AvatarColors(bg.accent.green.soft, brd.subtle, txt.accent.green.strong, txt.accent.green.strong),
        avatarBrandHero = AvatarColors(bg.accent.brandHero, brd.subtle, txt.onHero.neutral, txt.onHero.neutral),
        avatarBadgeHero = AvatarBadgeColors(bg.feedback.critical.hero, bg.neutral, txt.onHero.neutral),
        avatarBadgeImage = AvatarBadgeImageColors(),
        banner = BannerColors(
            critical = BannerColors.BannerElements(bg.feedback.critical.soft, txt.neutral, txt.feedback.critical.hero),
            info = BannerColors.BannerElements(bg.feedback.info.soft, txt.neutral, txt.feedback.info.hero),
            success = BannerColors.BannerElements(bg.feedback.success.soft, txt.neutral, txt.feedback.success.hero),
            warning = BannerColors.BannerElements(bg.feedback.warning.soft, txt.neutral, txt.feedback.warning.hero),
        ),
        bottomNavigation = BottomNavigationColors(),
        bottomSheet = BottomSheetColors(bg = bg.neutral, heading = txt.neutral, handle = brd.neutral),
        buttonFilledBrand = ButtonColors(bg.action.hero, bg.action.heroPressed, txt.onHero.neutral),
        buttonFilledCaution = ButtonColors(bg.action.criticalHero, bg.action.critical.hero, txt.onHero.neutral),
        buttonFilledBrandOnImpact = ButtonColors(bg.action.impactNeutral, bg.action.impact.neutral, txt.neutral),
        buttonOutlinedBrand = OutlinedButtonColors(StateColors(bg.action.bare.neutral, bg.action.disabled), StateColors(txt.link, txt.action.disabled), StateColors(txt.link, txt.action.disabled), StateColors(txt.link, brd.subtle)),
        buttonOutlinedNeutral = OutlinedButtonColors(StateColors(bg.action.bare.neutral, bg.action.disabled), StateColors(txt.neutral, txt.action.disabled), StateColors(txt.neutral, txt.action.disabled), StateColors(brd.neutral, brd.subtle)),
        buttonOutlinedNeutralOnImpact = OutlinedButtonColors(StateColors(bg.action.bare.neutral, bg.action.disabled), StateColors(txt.onImpact.neutral, txt.action.disabled), StateColors(txt.onImpact.neutral, txt.action.disabled), StateColors(txt.onImpact.neutral, brd.subtle)),
        buttonOutlinedNeutralSelected = OutlinedButtonColors(),
        buttonBareBrand = ButtonColors(bg.action.bare.neutral, bg.action.bareNeutral, txt.link),
        buttonBareBrandAlt = ButtonColors(bg.action.bare.neutral, bg.action.bareNeutral, txt.link),
        buttonBareNeutral = ButtonColors(bg.action.bare.neutral, bg.action.bareNeutral, txt.neutral),
        buttonBareNeutralOnImpact = ButtonColors(bg.action.impactBare, bg.action.impact.bare, txt.onImpact.neutral),
        buttonBareNeutralFixedOnImpact = ButtonColors(bg.action.impactBareFixed, bg.action.impact.bareFixed, txt.onImpact.neutral),
        buttonOnImpactBareNeutral = ButtonColors(bg.action.impactBare, bg.action.impact.bare, txt.onImpact.neutral),
        buttonOnImpactBareNeutralFixed = ButtonColors(bg.action.impactBareFixed, bg.action.impact.bareFixed, txt.onImpact.neutral),
        card = CardColors(
            neutral = CardColors.CardElements(bg.neutral, bg.neutral, brd.neutral),
            soft = CardColors.CardElements(bg.softest, bg.softest, brd.subtle),
            surface = CardColors.CardElements(bg.neutral, bg.elevated.sheet, brd.subtle),
            tappable = CardColors.InteractiveCardElements(bg.neutral, bg.neutral, brd.neutral, bg.action.disabled, brd.subtle),
            tappableSurface = CardColors.InteractiveCardElements(bg.neutral, bg.elevated.sheet, brd.subtle, bg.action.disabled, brd.subtle),
            unselected = CardColors.InteractiveCardElements(bg.neutral, bg.neutral, brd.neutral, bg.action.disabled, brd.subtle),
            selected = CardColors.InteractiveCardElements(bg.action.neutralSelected, bg.action.neutralSelected, brd.neutral, bg.action.disabled, brd.subtle),
            content = txt.neutral,
            contentDisabled = txt.action.disabled,
        ),
        checkbox = CheckboxColors(),
        chip = ChipColors(
            bg = bg.neutral, bgElevated = bg.neutral, border = brd.neutral, icon = txt.neutral, label = txt.neutral,
            bgSelected = bg.action.neutralSelected, borderSelected = brd.neutral, iconSelected = txt.neutral,
            labelSelected = txt.neutral, bgDisabled = bg.action.disabled, borderDisabled = brd.subtle,
            iconDisabled = txt.subtle, labelDisabled = txt.subtle,
        ),
        counter = CounterColors(),
        datePicker = DatePickerColors(),
        dialog = DialogColors(bg = bg.neutral, icon = txt.neutral, textTitle = txt.neutral, textBody = txt.neutral),
        dialogFullScreen = DialogFullScreenColors(),
        divider = DividerColors(bgMuted = brd.subtle, bgEmphasize = brd.neutral),
        gleam = GleamColors(),
        input = InputColors(
            bg = InputColors.InputBgElements(bg.neutral, bg.neutral, bg.neutral, bg.action.disabled),
            text = InputColors.InputTextElements(txt.neutral, txt.subtle, txt.subtle, txt.action.disabled, txt.action.disabled),
            icon = InputColors.InputIconElements(txt.neutral, txt.action.disabled, txt.neutral, txt.action.disabled),
            border = InputColors.InputBorderElements(brd.neutral, txt.link, txt.feedback.critical.hero, brd.subtle),
            labelArea = InputColors.InputLabelAreaElements(txt.neutral, txt.action.disabled, txt.feedback.critical.hero),
            helperArea = InputColors.InputHelperAreaElements(
                txt.subtle, txt.feedback.critical.hero, txt.action.disabled, txt.feedback.critical.hero, txt.action.disabled,
            ),
            cursor = InputColors.InputCursorElements(txt.link, txt.feedback.critical.hero),
        ),
        labeledControl = LabeledControlColors(),
        listItem = ListItemColors(),
        menu = MenuColors(),
        messaging = MessagingColors(),
        pageControl = PageControlColors(),
        progressIndicator = ProgressIndicatorColors(bg.action.hero, bg.softer, bg.action.hero),
        progressMeter = ProgressMeterColors(),
        propertyCard = PropertyCardColors(),
        radioButton = RadioButtonColors(),
        ratingStars = RatingStarsColors(),
        searchBar = SearchBarColors(),
        slider = SliderColors(),
        switch = SwitchColors(),
        tabPrimary = PrimaryTabColors(),
        tabSecondary = SecondaryTabColors(),
        tag = TagColors(
            critical = TagColors.TagElements(bg.feedback.critical.soft, txt.feedback.critical.hero, txt.feedback.critical.hero),
            info = TagColors.TagElements(bg.feedback.info.soft, txt.feedback.info.hero, txt.feedback.info.hero),
            success = TagColors.TagElements(bg.feedback.success.soft, txt.feedback.success.hero, txt.feedback.success.hero),
            warning = TagColors.TagElements(bg.feedback.warning.soft, txt.feedback.warning.hero, txt.feedback.warning.hero),
            aqua = TagColors.TagElements(bg.accent.aqua.soft, txt.accent.aqua.strong, txt.accent.aqua.strong),
            orange = TagColors.TagElements(bg.accent.orange.soft, txt.accent.orange.strong, txt.accent.orange.strong),
            purple = TagColors.TagElements(bg.accent.purple.soft, txt.accent.purple.strong, txt.accent.purple.strong),
            gray = TagColors.TagElements(bg.accent.gray.soft, txt.accent.gray.strong, txt.accent.gray.strong),
            blue = TagColors.TagElements(bg.accent.blue.soft, txt.accent.blue.strong, txt.accent.blue.strong),
            teal = TagColors.TagElements(bg.accent.teal.soft, txt.accent.teal.strong, txt.accent.teal.strong),
        ),
        timePicker = TimePickerColors(
            bg.neutral, txt.neutral, bg.softest, bg.action.hero, txt.neutral, txt.onHero.neutral, brd.neutral,
            bg.neutral, bg.action.neutralSelected, txt.neutral, txt.neutral, txt.neutral, bg.softest, bg.neutral,
        ),
        toast = ToastColors(
            ToastColors.ToastElements(bg.impact, txt.onImpact.neutral, txt.onImpact.neutral, txt.onImpact.neutral),
            ToastColors.ToastElements(bg.impact, txt.onImpact.neutral, txt.onImpact.neutral, txt.onImpact.neutral),
            ToastColors.ToastElements(bg.impact, txt.onImpact.neutral, txt.onImpact.neutral, txt.onImpact.neutral),
            ToastColors.ToastElements(bg.impact, txt.onImpact.neutral, txt.onImpact.neutral, txt.onImpact.neutral),
            ToastColors.ToastElements(bg.impact, txt.onImpact.neutral, txt.onImpact.neutral, txt.onImpact.neutral),
        ),
        tooltipPlain = TooltipColors(bg.impact, txt.onImpact.neutral),
        tooltipRich = TooltipColors(bg.neutral, txt.neutral),
        topAppBar = TopAppBarColors(bg.neutral, bg.neutral, txt.neutral),
        upsellBanner = UpsellBannerColors(),
        upsellCard = UpsellCardColors(),
    )
}
