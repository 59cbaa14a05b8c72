package app.ui.sizes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Every field defaults to an empty instance, so a bare ConstellationT3Sizes() holds no usable
 * sizes. A theme has to pass in each group, for example through copy(), since these are data
 * classes. gleam, smallGleam and gleamDot share the Gleam type and differ only by the values
 * passed in.
 */
data class ConstellationT3Sizes(
    val accordion: AccordionSizes = AccordionSizes(),
    val alert: AlertSizes = AlertSizes(),
    val avatar: Avatar = Avatar(),
    val avatarBadge: AvatarBadgeSizes = AvatarBadgeSizes(),
    val banner: Banner = Banner(),
    val bottomSheet: BottomSheet = BottomSheet(),
    val button: Button = Button(),
    val buttonGroup: ButtonGroup = ButtonGroup(),
    val card: Card = Card(),
    val chip: Chip = Chip(),
    val counter: Counter = Counter(),
    val datePicker: DatePicker = DatePicker(),
    val dateTimeBlock: DateTimeBlock = DateTimeBlock(),
    val dialog: Dialog = Dialog(),
    val fullDialog: FullDialog = FullDialog(),
    val divider: Divider = Divider(),
    val formField: FormField = FormField(),
    val gleam: Gleam = Gleam(),
    val smallGleam: Gleam = Gleam(),
    val gleamDot: Gleam = Gleam(),
    val inputField: InputField = InputField(),
    val labeledControl: LabeledControl = LabeledControl(),
    val loadingRectangle: LoadingRectangle = LoadingRectangle(),
    val menu: Menu = Menu(),
    val messaging: Messaging = Messaging(),
    val pageControl: PageControl = PageControl(),
    val progressIndicator: ProgressIndicator = ProgressIndicator(),
    val progressMeter: ProgressMeter = ProgressMeter(),
    val propertyCard: PropertyCard = PropertyCard(),
    val ratingStars: RatingStars = RatingStars(),
    val searchbar: Searchbar = Searchbar(),
    val showHide: ShowHide = ShowHide(),
    val slider: Slider = Slider(),
    val smallTag: SmallTag = SmallTag(),
    val mediumTag: MediumTag = MediumTag(),
    val timePicker: TimePicker = TimePicker(),
    val toast: Toast = Toast(),
    val tooltipPlain: TooltipPlain = TooltipPlain(),
    val tooltipRich: TooltipRich = TooltipRich(),
    val topAppBar: TopAppBar = TopAppBar(),
    val upsell: Upsell = Upsell(),
) {
}
