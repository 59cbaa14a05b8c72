/*
 * Holds, as one read-only value, a separate color set for each listed component and each of its
 * variants, such as the brand, neutral and on-impact kinds of filled, outlined and bare buttons.
 * Because it is a data class, equals, hashCode and toString are generated from every constructor
 * property, so two instances are equal only when each of their color sets is equal.
 */
package md

/**
 * The internal constructor lets only code in this module create instances, while other modules can
 * still read every property. Many parameters share a type, for example the five AvatarColors
 * fields or tooltipPlain and tooltipRich. Positional arguments in the wrong order would therefore
 * still compile, so named arguments are the reliable way to build one.
 */
data class ConstellationT3Colors internal constructor(

    val accordion: AccordionColors,
    val alert: AlertColors,
    val avatar: AvatarColors,
    val avatarAccent1: AvatarColors,
    val avatarAccent2: AvatarColors,
    val avatarAccent3: AvatarColors,
    val avatarAccent4: AvatarColors,
    val avatarBrandHero: AvatarColors,
    val avatarBadgeHero: AvatarBadgeColors,
    val avatarBadgeImage: AvatarBadgeImageColors,
    val banner: BannerColors,
    val bottomNavigation: BottomNavigationColors,
    val bottomSheet: BottomSheetColors,

    // --- Components ---
    val buttonFilledBrand: ButtonColors,
    val buttonFilledCaution: ButtonColors,
    val buttonFilledBrandOnImpact: ButtonColors,
    val buttonOutlinedBrand: OutlinedButtonColors,
    val buttonOutlinedNeutral: OutlinedButtonColors,
    val buttonOutlinedNeutralOnImpact: OutlinedButtonColors,
    val buttonOutlinedNeutralSelected: OutlinedButtonColors,
    val buttonBareBrand: ButtonColors,
    val buttonBareBrandAlt: ButtonColors,
    val buttonBareNeutral: ButtonColors,
    val buttonBareNeutralOnImpact: ButtonColors,
    val buttonBareNeutralFixedOnImpact: ButtonColors,
    val buttonOnImpactBareNeutral: ButtonColors,
    val buttonOnImpactBareNeutralFixed: ButtonColors,
    val card: CardColors,
    val checkbox: CheckboxColors2,
    val chip: ChipColors,
    val counter: CounterColors,
    val datePicker: DatePickerColors,
    val dialog: DialogColors,
    val dialogFullScreen: DialogFullScreenColors,
    val divider: DividerColors,
    val gleam: GleamColors,
    val input: InputColors,
    val labeledControl: LabeledControlColors,
    val listItem: ListItemColors,
    val menu: MenuColors,
    val messaging: MessagingColors,
    val pageControl: ListColors,
    val progressIndicator: NavColors,
    val progressMeter: PaginationColors,
    val propertyCard: PropertyCardColors,
    val radioButton: RadioButtonColors,
    val ratingStars: RatingStarsColors,
    val searchBar: SearchBarColors,
    val slider: BadgeColors,
    val `switch`: CheckboxColors,
    val tabPrimary: PrimaryTabColors,
    val tabSecondary: SecondaryTabColors,
    val tag: SelectColors,
    val timePicker: SnackbarColors,
    val toast: ProgressBarColors,
    val tooltipPlain: TextFieldColors2,
    val tooltipRich: TextFieldColors2,
    val topAppBar: ToastColors,
    val upsellBanner: TreeColors,
    val upsellCard: ChartColors,
)
