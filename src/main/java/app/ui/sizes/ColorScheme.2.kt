package app.ui.sizes

import androidx.compose.ui.graphics.Color

/**
 * Every parameter has a default, so ColorScheme() builds a complete scheme and callers pass only
 * the groups they change. Only card, chip, dialog, divider, gleam and input can be read from
 * outside; the rest can be set here but not read back.
 */
class ColorScheme(
    private val accordion: AccordionColors = AccordionColors(),
    private val alert: AlertColors = AlertColors(),
    private val avatarAccent1: AvatarColors = AvatarColors(),
    private val avatarAccent2: AvatarColors = AvatarColors(),
    private val avatarBrandColor: AvatarColors = AvatarColors(),
    private val avatarNeutralColor: AvatarColors = AvatarColors(),
    private val avatarNeutralColorAlt: AvatarColors = AvatarColors(),
    private val avatarNeutralFixed: AvatarColors = AvatarColors(),
    private val avatarBadge: AvatarBadgeColors = AvatarBadgeColors(),
    private val avatarBadgeImage: AvatarBadgeImageColors = AvatarBadgeImageColors(),
    private val banner: BannerColors = BannerColors(),
    private val bottomNavigation: BottomNavigationColors = BottomNavigationColors(),
    private val bottomSheet: BottomSheetColors = BottomSheetColors(),
    private val buttonBareBrand: ButtonColors = ButtonColors(),
    private val buttonBareBrandAlt: ButtonColors = ButtonColors(),
    private val buttonBareBrandOnImpact: ButtonColors = ButtonColors(),
    private val buttonBareDestructive: OutlinedButtonColors = OutlinedButtonColors(),
    private val buttonBareDestructiveAlt: OutlinedButtonColors = OutlinedButtonColors(),
    private val buttonBareDestructiveOnImpact: OutlinedButtonColors = OutlinedButtonColors(),
    private val buttonBareDestructiveFixedOnImpact: OutlinedButtonColors = OutlinedButtonColors(),
    private val buttonBareNeutral: ButtonColors = ButtonColors(),
    private val buttonBareNeutralOnImpact: ButtonColors = ButtonColors(),
    private val buttonQuietBrand: ButtonColors = ButtonColors(),
    private val buttonQuietBrandAlt: ButtonColors = ButtonColors(),
    private val buttonQuietDestructive: ButtonColors = ButtonColors(),
    private val buttonQuietDestructiveAlt: ButtonColors = ButtonColors(),
    private val buttonQuietNeutral: ButtonColors = ButtonColors(),
    val card: CardColors = CardColors(),
    private val checkboxColors2: CheckboxColors2 = CheckboxColors2(),
    val chip: ChipColors = ChipColors(),
    private val counter: CounterColors = CounterColors(),
    private val datePicker: DatePickerColors = DatePickerColors(),
    val dialog: DialogColors = DialogColors(),
    private val dialogFullScreen: DialogFullScreenColors = DialogFullScreenColors(),
    val divider: DividerColors = DividerColors(),
    val gleam: GleamColors = GleamColors(),
    val input: InputColors = InputColors(),
    private val labeledControl: LabeledControlColors = LabeledControlColors(),
    private val listItem: ListItemColors = ListItemColors(),
    private val menu: MenuColors = MenuColors(),
    private val messaging: MessagingColors = MessagingColors(),
    private val nav: ListColors = ListColors(),
    private val navigationTab: NavColors = NavColors(),
    private val pagination: PaginationColors = PaginationColors(),
    private val propertyCard: PropertyCardColors = PropertyCardColors(),
    private val radioButton: RadioButtonColors = RadioButtonColors(),
    private val ratingStars: RatingStarsColors = RatingStarsColors(),
    private val searchBar: SearchBarColors = SearchBarColors(),
    private val badge: BadgeColors = BadgeColors(),
    private val checkbox: CheckboxColors = CheckboxColors(),
    private val primaryTab: PrimaryTabColors = PrimaryTabColors(),
    private val secondaryTab: SecondaryTabColors = SecondaryTabColors(),
    private val select: SelectColors = SelectColors(),
    private val snackbar: SnackbarColors = SnackbarColors(),
    private val progressBar: ProgressBarColors = ProgressBarColors(),
    private val textFieldDestructive: TextFieldColors2 = TextFieldColors2(),
    private val textFieldNeutral: TextFieldColors2 = TextFieldColors2(),
    private val toast: ToastColors = ToastColors(),
    private val tree: TreeColors = TreeColors(),
    private val chart: ChartColors = ChartColors()
)
{
    // Colors for an accordion: its background, its icon and its header label.
    data class AccordionColors(
        val bg: Color = Color.f(),
        val icon: Color = Color.f(),
        val headerLabel: Color = Color.f()
    )

    // One set of element colors for each banner severity. Unlike AlertColors, there is no notify
    // level and no border.
    data class BannerColors(
        val critical: BannerElements = BannerElements(),
        val info: BannerElements = BannerElements(),
        val success: BannerElements = BannerElements(),
        val warning: BannerElements = BannerElements()
    ) {
        /**
         * Because this is a data class, copy(text = ...) changes one color and keeps the others.
         */
        data class BannerElements(
            val bg: Color = Color.f(),
            val text: Color = Color.f(),
            val icon: Color = Color.f(),
        )
    }

    // AlertColors has the same severities as BannerColors plus notify, and each level also carries
    // a border color.
    data class AlertColors(
        val critical: AlertElements = AlertElements(),
        val info: AlertElements = AlertElements(),
        val notify: AlertElements = AlertElements(),
        val success: AlertElements = AlertElements(),
        val warning: AlertElements = AlertElements(),
    ) {
        /**
         * Two levels are equal when all four colors match, because data class equality compares
         * values.
         */
        data class AlertElements(
            val bg: Color = Color.f(),
            val text: Color = Color.f(),
            val icon: Color = Color.f(),
            val border: Color = Color.f(),
        )
    }

    // This adds an icon color, which AvatarBadgeImageColors does not have, since an image badge
    // shows a picture instead of an icon.
    data class AvatarBadgeColors(
        val bg: Color = Color.f(),
        val border: Color = Color.f(),
        val icon: Color = Color.f()
    )

    data class AvatarBadgeImageColors(
        val bg: Color = Color.f(),
        val border: Color = Color.f()
    )

    // All six avatar variants in ColorScheme use this type. Each default builds its own instance,
    // so the variants start out equal but stay separate values.
    data class AvatarColors(
        val bg: Color = Color.f(),
        val border: Color = Color.f(),
        val icon: Color = Color.f(),
        val text: Color = Color.f()
    )

}
