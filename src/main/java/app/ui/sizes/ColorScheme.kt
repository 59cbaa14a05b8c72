/*
 * Declares the color roles of a Compose UI theme. ColorScheme is one value holding a color set for
 * each component or component variant, and each set is a data class of Compose Color fields,
 * sometimes grouped by state or style in nested data classes. Every set here can be built with no
 * arguments, through parameter defaults or a secondary no-argument constructor, and then holds
 * Color.Unspecified in every role. Single roles are then set by name or with copy(). A color is
 * reached by walking scheme field, then group, then role, e.g. scheme.input.border.error.
 */
package app.ui.sizes

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Root of the theme, with one field per component or variant. No field has a default, so building
 * it means passing a set for every component. Several fields share a type, such as the
 * AvatarColors fields, the ButtonColors fields and the two TooltipColors fields, so the variant is
 * told apart by field name, not type. Filled and bare buttons use the flat ButtonColors, while
 * outlined buttons use OutlinedButtonColors with a default and disabled pair per part.
 */
data class ColorScheme(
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
    val checkbox: CheckboxColors,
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
    val pageControl: PageControlColors,
    val progressIndicator: ProgressIndicatorColors,
    val progressMeter: ProgressMeterColors,
    val propertyCard: PropertyCardColors,
    val radioButton: RadioButtonColors,
    val ratingStars: RatingStarsColors,
    val searchBar: SearchBarColors,
    val slider: SliderColors,
    val switch: SwitchColors,
    val tabPrimary: PrimaryTabColors,
    val tabSecondary: SecondaryTabColors,
    val tag: TagColors,
    val timePicker: TimePickerColors,
    val toast: ToastColors,
    val tooltipPlain: TooltipColors,
    val tooltipRich: TooltipColors,
    val topAppBar: TopAppBarColors,
    val upsellBanner: UpsellBannerColors,
    val upsellCard: UpsellCardColors,
) {
    // Flat accordion set: background, icon and header label, with no per-state variants.
    data class AccordionColors(
        val bg: Color = Color.Unspecified,
        val icon: Color = Color.Unspecified,
        val headerLabel: Color = Color.Unspecified
    )

    // One BannerElements per severity. Each default is a separate all-Unspecified instance. To
    // change one severity, nest copies, e.g. banner.copy(critical = banner.critical.copy(bg =
    // red)).
    data class BannerColors(
        val critical: BannerElements = BannerElements(),
        val info: BannerElements = BannerElements(),
        val success: BannerElements = BannerElements(),
        val warning: BannerElements = BannerElements()
    ) {
        /**
         * Background, text and icon color for one banner severity.
         */
        data class BannerElements(
            val bg: Color = Color.Unspecified,
            val text: Color = Color.Unspecified,
            val icon: Color = Color.Unspecified,
        )
    }

    // Same severity layout as BannerColors, plus a notify severity. Each severity also carries a
    // border color.
    data class AlertColors(
        val critical: AlertElements = AlertElements(),
        val info: AlertElements = AlertElements(),
        val notify: AlertElements = AlertElements(),
        val success: AlertElements = AlertElements(),
        val warning: AlertElements = AlertElements(),
    ) {
        /**
         * Colors of one alert severity. Unlike BannerElements, it includes a border.
         */
        data class AlertElements(
            val bg: Color = Color.Unspecified,
            val text: Color = Color.Unspecified,
            val icon: Color = Color.Unspecified,
            val border: Color = Color.Unspecified,
        )
    }

    // Badge drawn on an avatar: background, border and icon.
    data class AvatarBadgeColors(
        val bg: Color = Color.Unspecified,
        val border: Color = Color.Unspecified,
        val icon: Color = Color.Unspecified
    )

    // Badge variant with only background and border, with no icon role.
    data class AvatarBadgeImageColors(
        val bg: Color = Color.Unspecified,
        val border: Color = Color.Unspecified
    )

    // Shared shape for the plain avatar, the four accent avatars and the brand hero avatar. Which
    // one applies depends only on the ColorScheme field it is read from.
    data class AvatarColors(
        val bg: Color = Color.Unspecified,
        val border: Color = Color.Unspecified,
        val icon: Color = Color.Unspecified,
        val text: Color = Color.Unspecified
    )

    // Items have label and icon colors for selected, unselected and disabled states. Only the
    // selected state has its own item background; bg is the bar itself.
    data class BottomNavigationColors(
        val bg: Color = Color.Unspecified,
        val unselectedItemLabel: Color = Color.Unspecified,
        val unselectedItemIcon: Color = Color.Unspecified,
        val selectedItemLabel: Color = Color.Unspecified,
        val selectedItemIcon: Color = Color.Unspecified,
        val selectedItemBg: Color = Color.Unspecified,
        val disabledItemLabel: Color = Color.Unspecified,
        val disabledItemIcon: Color = Color.Unspecified,
    )

    // Bottom sheet surface, heading text and drag handle colors.
    data class BottomSheetColors(
        val bg: Color = Color.Unspecified,
        val heading: Color = Color.Unspecified,
        val handle: Color = Color.Unspecified,
    )

    // Static card styles (neutral, soft, surface) use CardElements. Tappable and selection styles
    // use InteractiveCardElements, which adds disabled colors. Content and contentDisabled sit at
    // this level, so all styles share them.
    data class CardColors(
        val neutral: CardElements = CardElements(),
        val soft: CardElements = CardElements(),
        val surface: CardElements = CardElements(),
        val tappable: InteractiveCardElements = InteractiveCardElements(),
        val tappableSurface: InteractiveCardElements = InteractiveCardElements(),
        val unselected: InteractiveCardElements = InteractiveCardElements(),
        val selected: InteractiveCardElements = InteractiveCardElements(),
        val content: Color = Color.Unspecified,
        val contentDisabled: Color = Color.Unspecified,
    ) {

        // Plain and elevated background plus border for a non-interactive card style.
        data class CardElements(
            val bg: Color = Color.Unspecified,
            val bgElevated: Color = Color.Unspecified,
            val border: Color = Color.Unspecified,
        )

        // CardElements' three roles plus disabled background and border, for cards that react to
        // taps or selection.
        data class InteractiveCardElements(
            val bg: Color = Color.Unspecified,
            val bgElevated: Color = Color.Unspecified,
            val border: Color = Color.Unspecified,
            val bgDisabled: Color = Color.Unspecified,
            val borderDisabled: Color = Color.Unspecified,
        )
    }

    // Box colors for checked and unchecked, each with a disabled counterpart. The checkmark has
    // one color, with no disabled variant.
    data class CheckboxColors(
        val checkmark: Color = Color.Unspecified,
        val checked: Color = Color.Unspecified,
        val unchecked: Color = Color.Unspecified,
        val checkedDisabled: Color = Color.Unspecified,
        val uncheckedDisabled: Color = Color.Unspecified,
    )

    /**
     * Chip colors for normal, selected and disabled states; only the normal state has an elevated
     * background. Every field defaults to Color.Unspecified, so a set built without arguments gives every
     * role that same value, and callers override roles by name or with copy().
     */
    data class ChipColors(
        val bg: Color = Color.Unspecified,
        val bgElevated: Color = Color.Unspecified,
        val border: Color = Color.Unspecified,
        val icon: Color = Color.Unspecified,
        val label: Color = Color.Unspecified,
        val bgSelected: Color = Color.Unspecified,
        val borderSelected: Color = Color.Unspecified,
        val iconSelected: Color = Color.Unspecified,
        val labelSelected: Color = Color.Unspecified,
        val bgDisabled: Color = Color.Unspecified,
        val borderDisabled: Color = Color.Unspecified,
        val iconDisabled: Color = Color.Unspecified,
        val labelDisabled: Color = Color.Unspecified,
    )

    // Each of the four parts (background, border, count, icon) has an enabled and a disabled
    // color.
    data class CounterColors(
        val bg: Color = Color.Unspecified,
        val border: Color = Color.Unspecified,
        val count: Color = Color.Unspecified,
        val icon: Color = Color.Unspecified,
        val bgDisabled: Color = Color.Unspecified,
        val borderDisabled: Color = Color.Unspecified,
        val countDisabled: Color = Color.Unspecified,
        val iconDisabled: Color = Color.Unspecified,
    )

    // Day buttons have separate roles for current, selected, disabled and in-range-selection
    // states. The month or year menu button has its own label and icon colors, each with a
    // disabled variant.
    data class DatePickerColors(
        val bg: Color = Color.Unspecified,
        val text: Color = Color.Unspecified,
        val buttonBgSelected: Color = Color.Unspecified,
        val buttonBgSelectedDisabled: Color = Color.Unspecified,
        val buttonBorderCurrent: Color = Color.Unspecified,
        val buttonLabel: Color = Color.Unspecified,
        val buttonLabelCurrent: Color = Color.Unspecified,
        val buttonLabelSelected: Color = Color.Unspecified,
        val buttonLabelDisabled: Color = Color.Unspecified,
        val menuButtonLabel: Color = Color.Unspecified,
        val menuButtonLabelDisabled: Color = Color.Unspecified,
        val menuButtonIcon: Color = Color.Unspecified,
        val menuButtonIconDisabled: Color = Color.Unspecified,
        val buttonBgInRangeSelection: Color = Color.Unspecified,
        val buttonLabelInRangeSelection: Color = Color.Unspecified,
    )

    // Dialog surface, icon, title text and body text.
    data class DialogColors(
        val bg: Color = Color.Unspecified,
        val icon: Color = Color.Unspecified,
        val textTitle: Color = Color.Unspecified,
        val textBody: Color = Color.Unspecified,
    )

    // bgDim is kept apart from bg, so the dimmed backdrop and the dialog surface can differ.
    data class DialogFullScreenColors(
        val bg: Color = Color.Unspecified,
        val bgDim: Color = Color.Unspecified,
        val headline: Color = Color.Unspecified,
    )

    // Two divider strengths, muted and emphasized.
    data class DividerColors(
        val bgMuted: Color = Color.Unspecified,
        val bgEmphasize: Color = Color.Unspecified,
    )

    // Each part is a StateColors pair, so the disabled label is read as label.disabled. Same shape
    // as OutlinedButtonColors without the border.
    data class FilledButtonColors(
        val bg: StateColors = StateColors(),
        val icon: StateColors = StateColors(),
        val label: StateColors = StateColors(),
    )

    // Background and text for the gleam element.
    data class GleamColors(
        val bg: Color = Color.Unspecified,
        val text: Color = Color.Unspecified,
    )

    // Colour groups of an input field: background, text, icon, border, label area, helper area and cursor.
    data class InputColors(
        val bg: InputBgElements = InputBgElements(),
        val text: InputTextElements = InputTextElements(),
        val icon: InputIconElements = InputIconElements(),
        val border: InputBorderElements = InputBorderElements(),
        val labelArea: InputLabelAreaElements = InputLabelAreaElements(),
        val helperArea: InputHelperAreaElements = InputHelperAreaElements(),
        val cursor: InputCursorElements = InputCursorElements(),
    ) {
        /**
         * Background colours of an input field per state.
         */
        data class InputBgElements(
            val default: Color = Color.Unspecified,
            val active: Color = Color.Unspecified,
            val error: Color = Color.Unspecified,
            val disabled: Color = Color.Unspecified,
        )

        // Leading and trailing icons, each with an enabled and a disabled color.
        data class InputIconElements(
            val leading: Color = Color.Unspecified,
            val leadingDisabled: Color = Color.Unspecified,
            val trailing: Color = Color.Unspecified,
            val trailingDisabled: Color = Color.Unspecified,
        )

        // Populated text and placeholder are separate roles. Adornments have their own enabled and
        // disabled pair, and disabled covers the entered text.
        data class InputTextElements(
            val populated: Color = Color.Unspecified,
            val placeholder: Color = Color.Unspecified,
            val adornment: Color = Color.Unspecified,
            val adornmentDisabled: Color = Color.Unspecified,
            val disabled: Color = Color.Unspecified,
        )

        // Border per state, mirroring the four states of InputBgElements.
        data class InputBorderElements(
            val default: Color = Color.Unspecified,
            val active: Color = Color.Unspecified,
            val error: Color = Color.Unspecified,
            val disabled: Color = Color.Unspecified,
        )

        // Label text with a disabled variant, plus the color of the required-field indicator.
        data class InputLabelAreaElements(
            val label: Color = Color.Unspecified,
            val labelDisabled: Color = Color.Unspecified,
            val requiredIndicator: Color = Color.Unspecified,
        )

        // Helper text has default, error and disabled colors. Only the error and disabled states
        // have an icon color.
        data class InputHelperAreaElements(
            val textDefault: Color = Color.Unspecified,
            val textError: Color = Color.Unspecified,
            val textDisabled: Color = Color.Unspecified,
            val iconError: Color = Color.Unspecified,
            val iconDisabled: Color = Color.Unspecified,
        )

        // Cursor colors for the normal and error states only, with no disabled role.
        data class InputCursorElements(
            val default: Color = Color.Unspecified,
            val error: Color = Color.Unspecified,
        )
    }

    // Color sets for labeled controls, list items and menus.

    data class LabeledControlColors(
        val label: Color = Color.Unspecified,
        val labelDisabled: Color = Color.Unspecified
    )

    // Headline and both icons have disabled variants. Background, supporting and overline text
    // have one color each.
    data class ListItemColors(
        val bg: Color = Color.Unspecified,
        val headline: Color = Color.Unspecified,
        val headlineDisabled: Color = Color.Unspecified,
        val supporting: Color = Color.Unspecified,
        val overline: Color = Color.Unspecified,
        val leadingIcon: Color = Color.Unspecified,
        val leadingIconDisabled: Color = Color.Unspecified,
        val trailingIcon: Color = Color.Unspecified,
        val trailingIconDisabled: Color = Color.Unspecified
    )

    // selected state changes only the background. Label and both icons have disabled variants.
    data class MenuColors(
        val bg: Color = Color.Unspecified,
        val bgSelected: Color = Color.Unspecified,
        val label: Color = Color.Unspecified,
        val labelDisabled: Color = Color.Unspecified,
        val iconLeading: Color = Color.Unspecified,
        val iconTrailing: Color = Color.Unspecified,
        val iconLeadingDisabled: Color = Color.Unspecified,
        val iconTrailingDisabled: Color = Color.Unspecified
    )

    // Each of the four parts is a StateColors pair, e.g. border.disabled for a disabled outlined
    // button's outline.
    data class OutlinedButtonColors(
        val bg: StateColors = StateColors(),
        val icon: StateColors = StateColors(),
        val label: StateColors = StateColors(),
        val border: StateColors = StateColors(),
    )

    /**
     * Color scheme for messaging module.
     */
    data class MessagingColors(
        /**
         * Colors for conversation list item.
         */
        val conversationListItem: ConversationListItemColors = ConversationListItemColors(),

        /**
         * Colors for introduction header.
         */
        val introduction: IntroductionColors = IntroductionColors(),

        /**
         * Colors for a message field.
         */
        val messageField: MessageFieldColors = MessageFieldColors(),

        /**
         * Colors for a message error.
         */
        val messageError: MessageErrorColors = MessageErrorColors(),

        /**
         * Colors for system message.
         */
        val systemMessage: SystemMessageColors = SystemMessageColors(),

        /**
         * Colors for a message field divider text.
         */
        val messageDividerText: Color = Color.Unspecified,
    ) {
        /**
         * Colors for a conversation list item.
         */
        data class ConversationListItemColors(
            val title: Color = Color.Unspecified,
            val subtitle: Color = Color.Unspecified,
            val bodyUnread: Color = Color.Unspecified,
            val bodyRead: Color = Color.Unspecified,
            val timestamp: Color = Color.Unspecified,
        )

        /**
         * Colors for a introduction header.
         */
        data class IntroductionColors(
            val headline: Color = Color.Unspecified,
            val secondaryText: Color = Color.Unspecified,
            val tertiaryText: Color = Color.Unspecified,
        )

        /**
         * Colors for a message error.
         */
        data class MessageErrorColors(
            val text: Color = Color.Unspecified,
            val icon: Color = Color.Unspecified,
            val link: Color = Color.Unspecified,
        )

        /**
         * Colors for a message field.
         */
        data class MessageFieldColors(
            val title: Color = Color.Unspecified,
            val timestamp: Color = Color.Unspecified,
            val body: Color = Color.Unspecified,
        )

        /**
         * Colors for a system message.
         */
        data class SystemMessageColors(
            val text: Color = Color.Unspecified,
            val icon: Color = Color.Unspecified,
        )
    }

    // Track and tick colors are split into active and inactive, each with a disabled counterpart.
    // The thumb has only enabled and disabled.
    data class SliderColors(
        val trackActive:           Color = Color.Unspecified,
        val trackInactive:         Color = Color.Unspecified,
        val trackActiveDisabled:   Color = Color.Unspecified,
        val trackInactiveDisabled: Color = Color.Unspecified,
        val thumb:                 Color = Color.Unspecified,
        val thumbDisabled:         Color = Color.Unspecified,
        val tickActive:            Color = Color.Unspecified,
        val tickInactive:          Color = Color.Unspecified,
        val tickActiveDisabled:    Color = Color.Unspecified,
        val tickInactiveDisabled:  Color = Color.Unspecified
    )

    // Enabled/disabled pair used per part by FilledButtonColors and OutlinedButtonColors. Both
    // roles default to Color.Unspecified.
    data class StateColors(
        /** Основной цвет */
        val default: Color = Color.Unspecified,
        /** Цвет в состоянии disabled */
        val disabled: Color = Color.Unspecified
    )

    // Each of the four switch parts is a SwitchElements, so the checked thumb is read as
    // bgThumb.checked.
    data class SwitchColors(
        // Фон трека переключателя
        val bgTrack: SwitchElements = SwitchElements(),
        // Фон бегунка / thumb
        val bgThumb: SwitchElements = SwitchElements(),
        // Обводка
        val border: SwitchElements = SwitchElements(),
        // Иконка
        val icon: SwitchElements = SwitchElements()
    ){
        /**
         * One disabled color per part, the same whether the switch is checked or not.
         */
        data class SwitchElements(
            val unchecked: Color = Color.Unspecified,
            val checked: Color = Color.Unspecified,
            val disabled: Color = Color.Unspecified
        )
    }

    // Four semantic tag styles and six named hue styles, each a TagElements of background, text
    // and icon.
    data class TagColors(
        val critical:   TagElements = TagElements(),
        val info:       TagElements = TagElements(),
        val success:    TagElements = TagElements(),
        val warning:    TagElements = TagElements(),
        val aqua:       TagElements = TagElements(),
        val orange:     TagElements = TagElements(),
        val purple:     TagElements = TagElements(),
        val gray:       TagElements = TagElements(),
        val blue:       TagElements = TagElements(),
        val teal:       TagElements = TagElements(),
    ){
        /**
         * Colors of one tag style.
         */
        data class TagElements(
            val bg: Color = Color.Unspecified,
            val text: Color = Color.Unspecified,
            val icon: Color = Color.Unspecified
        )
    }

    // The primary constructor has no defaults, so callers pass all three colors or use the
    // no-argument constructor. Named partial arguments are not possible, so a single role is set
    // with ButtonColors().copy(text = x). @Immutable tells Compose that instances never change
    // after construction.
    @Immutable
    data class ButtonColors(
        val bg: Color,
        val bgSecondary: Color,
        val text: Color
    ) {
        /**
         * Fills all three roles with Color.Unspecified. As a data class, two such instances are
         * equal.
         */
        constructor() : this(Color.Unspecified, Color.Unspecified, Color.Unspecified)
    }

    // Navigation bar colors: plain and scrolled backgrounds, title, and separate tints for
    // checkable navigation and menu icons.
    @Immutable
    data class NavBarColors(
        val bg: Color,
        val bgScrolled: Color,
        val title: Color,
        val navigationIconTint: Color,
        val menuIconTint: Color,
        val navigationIconTintCheckable: Color,
        val menuIconTintCheckable: Color
    ) {
        /**
         * Passes Color.Unspecified for all seven positional parameters.
         */
        constructor() : this(
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified
        )
    }

    // Background and text pair, with no per-state roles.
    @Immutable
    data class TextFieldColors2(
        val bg: Color,
        val text: Color
    ) {
        /**
         * Both roles become Color.Unspecified.
         */
        constructor() : this(Color.Unspecified, Color.Unspecified)
    }

    // Snackbar background and text.
    @Immutable
    data class SnackbarColors(
        val bg: Color,
        val text: Color
    ) {
        /**
         * Both roles become Color.Unspecified.
         */
        constructor() : this(Color.Unspecified, Color.Unspecified)
    }

    // bgScrolled sits beside bg, so the bar background can differ once content is scrolled.
    @Immutable
    data class TopAppBarColors(
        val bg: Color,
        val bgScrolled: Color,
        val title: Color
    ) {
        /**
         * All three roles become Color.Unspecified.
         */
        constructor() : this(Color.Unspecified, Color.Unspecified, Color.Unspecified)
    }

    // The same five severities as AlertColors, each a ToastElements. Every parameter is required
    // unless the no-argument constructor is used.
    @Immutable
    data class ToastColors(
        val critical: ToastElements,
        val info: ToastElements,
        val notify: ToastElements,
        val success: ToastElements,
        val warning: ToastElements,
    ) {
        /**
         * Builds a separate all-Unspecified ToastElements for each severity. Being data classes,
         * the five compare equal until one is replaced with copy().
         */
        constructor() : this(
            ToastElements(),
            ToastElements(),
            ToastElements(),
            ToastElements(),
            ToastElements()
        )

        /**
         * Toast background and text, with distinct leading and trailing icon colors.
         */
        @Immutable
        data class ToastElements(
            val bg: Color,
            val text: Color,
            val iconLeading: Color,
            val iconTrailing: Color
        ) {
            // Fills the four roles with Color.Unspecified.
            constructor() : this(
                Color.Unspecified,
                Color.Unspecified,
                Color.Unspecified,
                Color.Unspecified
            )
        }
    }

    // Roles for the clock face and its handle, the control buttons with selected variants, and the
    // text input with an active background. All parameters are required unless the no-argument
    // constructor is used.
    @Immutable
    data class TimePickerColors(
        val bg: Color,
        val text: Color,
        val clockBg: Color,
        val handleBgSelected: Color,
        val handleLabel: Color,
        val handleLabelSelected: Color,
        val controlBorder: Color,
        val controlBg: Color,
        val controlBgSelected: Color,
        val controlLabel: Color,
        val controlLabelSelected: Color,
        val inputTextEntry: Color,
        val inputBg: Color,
        val inputBgActive: Color
    ) {
        /**
         * Passes one Color.Unspecified for each of the fourteen positional parameters. A new role
         * in the primary constructor needs one more argument here, or this will not compile.
         */
        constructor() : this(
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
        )
    }

    // Shared by the plain and rich tooltip fields of ColorScheme: background and text.
    @Immutable
    data class TooltipColors(
        val bg: Color,
        val text: Color
    ) {
        /**
         * Both roles become Color.Unspecified.
         */
        constructor() : this(Color.Unspecified, Color.Unspecified)
    }

  /** Color set for the upsell banner, one per style (neutral, soft, hero, impact). */
  data class UpsellBannerColors(
      val neutral: UpsellBannerElements = UpsellBannerElements(),
      val soft: UpsellBannerElements = UpsellBannerElements(),
      val hero: UpsellBannerElements = UpsellBannerElements(),
      val impact: UpsellBannerElements = UpsellBannerElements(),
  ) {
    /** Each of the individual colors for the upsell banner. */
    data class UpsellBannerElements(
        val bg: Color = Color.Unspecified,
        val icon: Color = Color.Unspecified,
        val text: Color = Color.Unspecified,
        val textLink: Color = Color.Unspecified,
        val textLegal: Color = Color.Unspecified,
    )
  }

  /**
   * Color set for elements inside upsell cards, one per style (neutral, soft, hero, impact),
   * plus the elevated neutral background and border colors.
   */
  data class UpsellCardColors(
      val neutralBgElevated: Color = Color.Unspecified,
      val neutralBorderElevated: Color = Color.Unspecified,
      val neutral: UpsellCardElements = UpsellCardElements(),
      val soft: UpsellCardElements = UpsellCardElements(),
      val hero: UpsellCardElements = UpsellCardElements(),
      val impact: UpsellCardElements = UpsellCardElements(),
  ) {
    /** Each of the individual colors for an upsell card. */
    data class UpsellCardElements(
        val bg: Color = Color.Unspecified,
        val icon: Color = Color.Unspecified,
        val text: Color = Color.Unspecified,
        val textLink: Color = Color.Unspecified,
        val textLegal: Color = Color.Unspecified,
        val border: Color = Color.Unspecified,
    )
  }
}

// From ColorScheme.10.kt
@Immutable
/**
 * Colors by component. A group of component-specific color schemes.
 */

    /**
     * Colors for property cards.
     */
    public data class PropertyCardColors(
        val textInfo: Color = Color.Unspecified,
        val textFinePrint: Color = Color.Unspecified,
        val textDataDivider: Color = Color.Unspecified,
        val bgImagePlaceholder: Color = Color.Unspecified,
        val iconImagePlaceholder: Color = Color.Unspecified,
        val badge: BadgeColors = BadgeColors()
    ) {
        /**
         * Colors for the badges of a property card.
         */
        public data class BadgeColors(
            val standard: BadgeElementColors = BadgeElementColors(),
            val notify: BadgeElementColors = BadgeElementColors(),
            val brand: BadgeElementColors = BadgeElementColors(),
            val buyability: BadgeElementColors = BadgeElementColors()
        ) {

            /**
             * Background, label and icon for one badge style. BadgeColors holds one per style:
             * standard, notify, brand and buyability.
             */
            public data class BadgeElementColors(
                val bg: Color = Color.Unspecified,
                val label: Color = Color.Unspecified,
                val icon: Color = Color.Unspecified
            )
        }
    }

    /**
     * Colors for radio buttons.
     */
    public data class RadioButtonColors(
        val selected: Color = Color.Unspecified,
        val unselected: Color = Color.Unspecified,
        val disabled: Color = Color.Unspecified
    )

    /**
     * Colors for product ratings with stars.
     */
    public data class RatingStarsColors(
        val icon: Color = Color.Unspecified,
        val iconZeroRating: Color = Color.Unspecified,
        val label: Color = Color.Unspecified,
        val labelZeroRating: Color = Color.Unspecified
    )

    /**
     * Colors for the search bar.
     */
    public data class SearchBarColors(
        val bg: Color = Color.Unspecified,
        val placeholderText: Color = Color.Unspecified
    )

    /**
     * Colors for secondary tabs.
     */
    public data class SecondaryTabColors(
        val bg: Color = Color.Unspecified,
        val indicator: Color = Color.Unspecified,
        val selectedText: Color = Color.Unspecified,
        val unselectedText: Color = Color.Unspecified,
        val disabledText: Color = Color.Unspecified
    )

// From ColorScheme.9.kt
// Color holders for page control, primary tab, progress indicator and progress meter components.
data class PageControlColors(
    val simple: SimpleColors = SimpleColors(),
    val infiniteDots: InfiniteDotsColors = InfiniteDotsColors(),
) {
    /**
     * Solid and hollow dot styles, each with selected and unselected colors. Only the hollow
     * unselected dot has a border color.
     */
    data class SimpleColors(
        val solidDotSelected: Color = Color.Unspecified,
        val solidDotUnselected: Color = Color.Unspecified,

        val hollowDotSelected: Color = Color.Unspecified,
        val hollowDotUnselected: Color = Color.Unspecified,
        val hollowDotUnselectedBorder: Color = Color.Unspecified,
    )

    /**
     * Track, dot border, and selected and unselected dot fills for the infinite-dots style.
     */
    data class InfiniteDotsColors(
        val track: Color = Color.Unspecified,
        val dotBorder: Color = Color.Unspecified,
        val dotSelected: Color = Color.Unspecified,
        val dotUnselected: Color = Color.Unspecified,
    )
}

/**
 * Background, indicator, and text and icon colors for selected, unselected and disabled tabs.
 * SecondaryTabColors has the same text roles but no icon roles.
 */
data class PrimaryTabColors(
    val bg: Color = Color.Unspecified,
    val indicator: Color = Color.Unspecified,

    val selectedText: Color = Color.Unspecified,
    val selectedIcon: Color = Color.Unspecified,

    val unselectedText: Color = Color.Unspecified,
    val unselectedIcon: Color = Color.Unspecified,

    val disabledText: Color = Color.Unspecified,
    val disabledIcon: Color = Color.Unspecified,
)

/**
 * Progress indicator colors.
 *
 * @property barIndicatorColor Linear progress indicator color.
 * @property barIndicatorTrackColor Linear progress indicator track color.
 * @property circularIndicatorColor Circular progress indicator color.
 */
data class ProgressIndicatorColors(
    val barIndicatorColor: Color = Color.Unspecified,
    val barIndicatorTrackColor: Color = Color.Unspecified,
    val circularIndicatorColor: Color = Color.Unspecified,
)

/**
 * Progress meter colors.
 */
data class ProgressMeterColors(
    val tick: Color = Color.Unspecified,
    val node: Color = Color.Unspecified,
    val nodeIconCurrent: Color = Color.Unspecified,
    val nodeIconIncomplete: Color = Color.Unspecified,
    val nodeIconComplete: Color = Color.Unspecified,
    val trackActive: Color = Color.Unspecified,
    val trackInactive: Color = Color.Unspecified,
    val labelActive: Color = Color.Unspecified,
    val labelNotStarted: Color = Color.Unspecified,
)
