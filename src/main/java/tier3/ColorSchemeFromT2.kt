package tier3

import app.ui.sizes.ColorScheme
import app.ui.sizes.ColorScheme.*
import app.ui.sizes.*
import ui.theme.colors.T2Colors

/**
 * Maps the tier 2 (semantic) colors onto the tier 3 (component) color scheme, as the legacy brand
 * factory calls it. Components whose colors the tier 2 set has a plain match for (dialogs, banners,
 * chips, buttons, sheets, dividers, progress, toasts, tooltips, the top app bar) take them; the rest
 * keep their unspecified defaults, so Compose falls back to the content color.
 */
fun T2Colors.fromT2Colors(): ColorScheme {
    val bg = backgroundColors
    val txt = textColors
    val brd = borderColors
    return ColorScheme(
        accordion = AccordionColors(),
        alert = AlertColors(),
        avatar = AvatarColors(),
        avatarAccent1 = AvatarColors(),
        avatarAccent2 = AvatarColors(),
        avatarAccent3 = AvatarColors(),
        avatarAccent4 = AvatarColors(),
        avatarBrandHero = AvatarColors(),
        avatarBadgeHero = AvatarBadgeColors(),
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
        buttonOutlinedBrand = OutlinedButtonColors(),
        buttonOutlinedNeutral = OutlinedButtonColors(),
        buttonOutlinedNeutralOnImpact = OutlinedButtonColors(),
        buttonOutlinedNeutralSelected = OutlinedButtonColors(),
        buttonBareBrand = ButtonColors(bg.action.bare.neutral, bg.action.bareNeutral, txt.link),
        buttonBareBrandAlt = ButtonColors(bg.action.bare.neutral, bg.action.bareNeutral, txt.link),
        buttonBareNeutral = ButtonColors(bg.action.bare.neutral, bg.action.bareNeutral, txt.neutral),
        buttonBareNeutralOnImpact = ButtonColors(bg.action.impactBare, bg.action.impact.bare, txt.onImpact.neutral),
        buttonBareNeutralFixedOnImpact = ButtonColors(bg.action.impactBareFixed, bg.action.impact.bareFixed, txt.onImpact.neutral),
        buttonOnImpactBareNeutral = ButtonColors(bg.action.impactBare, bg.action.impact.bare, txt.onImpact.neutral),
        buttonOnImpactBareNeutralFixed = ButtonColors(bg.action.impactBareFixed, bg.action.impact.bareFixed, txt.onImpact.neutral),
        card = CardColors(),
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
        input = InputColors(),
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
        tag = TagColors(),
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
