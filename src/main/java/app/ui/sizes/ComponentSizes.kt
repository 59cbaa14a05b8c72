/*
 * Collects the measurements that UI components read: sizes, paddings, gaps, border widths,
 * elevations and corner shapes. They sit under one immutable ComponentSizes value, with one nested
 * holder per component. Every field of every holder has a default, so a bare ComponentSizes() has
 * each Dp set to Dp.Unspecified and each shape set to a square RoundedCornerShape. The Boolean
 * roundedCap is the only exception. Deeper holders for size tiers (sm, md, lg) and for padding and
 * gap groups follow the same pattern one level down. Nothing here computes or checks a value, so
 * values change only through constructor arguments and copy().
 */
package app.ui.sizes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Shape

/**
 * Root holder, and its properties are internal, so only code in the same module can read them. To
 * change one deep value, copy each level: sizes.copy(avatar = sizes.avatar.copy(md =
 * sizes.avatar.md.copy(size = 40.dp))) replaces only the md avatar size and keeps every other
 * field. gleam, smallGleam and gleamDot share the GleamSizes type but are three separate slots,
 * each with its own default instance.
 */
data class ComponentSizes(
    internal val accordion: AccordionSizes = AccordionSizes(),
    internal val alert: AlertSizes = AlertSizes(),
    internal val avatar: AvatarSizes = AvatarSizes(),
    internal val avatarBadge: AvatarBadgeSizes = AvatarBadgeSizes(),
    internal val banner: BannerSizes = BannerSizes(),
    internal val bottomSheet: BottomSheetSizes = BottomSheetSizes(),
    internal val button: Button = Button(),
    internal val buttonGroup: ButtonGroup = ButtonGroup(),
    internal val card: Card = Card(),
    internal val chip: Chip = Chip(),
    internal val counter: Counter = Counter(),
    internal val datePicker: DatePickerSizes = DatePickerSizes(),
    internal val dateTimeBlock: DateTimeBlockSizes = DateTimeBlockSizes(),
    internal val dialog: DialogSizes = DialogSizes(),
    internal val fullDialog: FullDialogSizes = FullDialogSizes(),
    internal val divider: DividerSizes = DividerSizes(),
    internal val formField: FormFieldSizes = FormFieldSizes(),
    internal val gleam: GleamSizes = GleamSizes(),
    internal val smallGleam: GleamSizes = GleamSizes(),
    internal val gleamDot: GleamSizes = GleamSizes(),
    internal val inputField: InputFieldSizes = InputFieldSizes(),
    internal val labeledControl: LabeledControlSizes = LabeledControlSizes(),
    internal val loadingRectangle: LoadingRectangleSizes = LoadingRectangleSizes(),
    internal val menu: MenuSizes = MenuSizes(),
    internal val messaging: MessagingSizes = MessagingSizes(),
    internal val pageControl: PageControlSizes = PageControlSizes(),
    internal val progressIndicator: ProgressIndicatorSizes = ProgressIndicatorSizes(),
    internal val progressMeter: ProgressMeterSizes = ProgressMeterSizes(),
    internal val propertyCard: PropertyCardSizes = PropertyCardSizes(),
    internal val ratingStars: RatingStarsSizes = RatingStarsSizes(),
    internal val searchbar: SearchbarSizes = SearchbarSizes(),
    internal val showHide: ShowHideSizes = ShowHideSizes(),
    internal val slider: SliderSizes = SliderSizes(),
    internal val smallTag: SmallTagSizes = SmallTagSizes(),
    internal val mediumTag: MediumTagSizes = MediumTagSizes(),
    internal val timePicker: TimePickerSizes = TimePickerSizes(),
    internal val toast: ToastSizes = ToastSizes(),
    internal val tooltipPlain: TooltipPlainSizes = TooltipPlainSizes(),
    internal val tooltipRich: TooltipRichSizes = TooltipRichSizes(),
    internal val topAppBar: TopAppBarSizes = TopAppBarSizes(),
    internal val upsell: UpsellSizes = UpsellSizes(),
) {
    // From ComponentSizes.2.kt
    data class AvatarSizes(
        val border: Dp = Dp.Unspecified,
        val shape: Shape = RoundedCornerShape(0.dp),
        val xs: AvatarElements = AvatarElements(),
        val sm: AvatarElements = AvatarElements(),
        val md: AvatarElements = AvatarElements(),
        val lg: AvatarElements = AvatarElements(),
        val xl: AvatarElements = AvatarElements(),
        val xxl: AvatarElements = AvatarElements(),
    ) {
        /**
         * One avatar size tier, with an outer size and an icon size. It is a nested class, not an
         * inner one, so it holds no reference to the AvatarSizes around it. One instance can
         * therefore be passed to several tiers.
         */
        data class AvatarElements(
            val size: Dp = Dp.Unspecified,
            val iconSize: Dp = Dp.Unspecified,
        )
    }
    // Banner measurements are split into a padding group, a gap group and one icon size. Each
    // group is its own data class, so it can be copied without touching the others.
    data class BannerSizes(
        val padding: BannerPaddingElements = BannerPaddingElements(),
        val iconSize: Dp = Dp.Unspecified,
        val gap: BannerGapElements = BannerGapElements(),
    ) {
        /**
         * The two banner gaps, leading and contentToActions, are independent fields, and both stay
         * Dp.Unspecified until set.
         */
        data class BannerGapElements(
            val leading: Dp = Dp.Unspecified,
            val contentToActions: Dp = Dp.Unspecified,
        )

        /**
         * bottomWithActions is a separate field next to vert, and nothing here derives one from
         * the other. Setting vert alone leaves bottomWithActions at Dp.Unspecified.
         */
        data class BannerPaddingElements(
            val horz: Dp = Dp.Unspecified,
            val vert: Dp = Dp.Unspecified,
            val bottomWithActions: Dp = Dp.Unspecified,
        )
    }
    // A flat holder with two shapes (sheet and handle) and thirteen Dp fields. Unlike the banner
    // it has no nested groups, so header, handle and content values can all change in a single
    // copy() call.
    data class BottomSheetSizes(
        val shape: Shape = RoundedCornerShape(0.dp),
        val handleShape: Shape = RoundedCornerShape(0.dp),
        val paddingHorz: Dp = Dp.Unspecified,
        val paddingTrailingWithIconButton: Dp = Dp.Unspecified,
        val contentPaddingTop: Dp = Dp.Unspecified,
        val contentPaddingBottom: Dp = Dp.Unspecified,
        val headerGapLeading: Dp = Dp.Unspecified,
        val headerGapTrailing: Dp = Dp.Unspecified,
        val headerPaddingTop: Dp = Dp.Unspecified,
        val headerPaddingBottom: Dp = Dp.Unspecified,
        val headerTextPaddingVert: Dp = Dp.Unspecified,
        val handleHeight: Dp = Dp.Unspecified,
        val handleWidth: Dp = Dp.Unspecified,
        val handlePaddingVert: Dp = Dp.Unspecified,
        val handleAreaHeightMin: Dp = Dp.Unspecified,
    )

    // From ComponentSizes.3.kt
    data class Button(
        val border: Dp = Dp.Unspecified,
        val borderSelected: Dp = Dp.Unspecified,
        val sm: ButtonElements = ButtonElements(),
        val md: ButtonElements = ButtonElements(),
        val lg: ButtonElements = ButtonElements()
    ) {
        /**
         * Replaces the generated toString with one that prints the label "ButtonSizes" and all
         * five fields. equals, hashCode and copy() remain the generated ones and are unaffected.
         */
        override fun toString(): String =
            "ButtonSizes(border=$border, borderSelected=$borderSelected, sm=$sm, md=$md, lg=$lg)"

        /**
         * One button size tier. shape is typed RoundedCornerShape rather than Shape, so only
         * rounded-corner shapes fit here. Holders typed Shape accept any Shape implementation,
         * such as CutCornerShape.
         */
        data class ButtonElements(
            val shape: RoundedCornerShape = RoundedCornerShape(0.dp),
            val gapLabelToIcon: Dp = Dp.Unspecified,
            val paddingHorizontal: Dp = Dp.Unspecified,
            val paddingVertical: Dp = Dp.Unspecified,
            val paddingBareHorz: Dp = Dp.Unspecified,
            val iconSize: Dp = Dp.Unspecified
        )
    }

    // Card measurements: corner shape, two border widths (plain and selected) and an elevation.
    // All four print through the override below.
    data class Card(
        val shape: RoundedCornerShape = RoundedCornerShape(0.dp),
        val border: Dp = Dp.Unspecified,
        val borderSelected: Dp = Dp.Unspecified,
        val elevation: Dp = Dp.Unspecified
    ) {
        /**
         * Prints the label "CardSizes" followed by all four fields in declaration order. A card
         * built with defaults prints each Dp as its Unspecified form.
         */
        override fun toString(): String =
            "CardSizes(shape=$shape, border=$border, borderSelected=$borderSelected, elevation=$elevation)"
    }

    // Chip measurements, including start and end paddings for the leading and trailing icons. Like
    // Card, it has both a plain and a selected border width.
    data class Chip(
        val shape: RoundedCornerShape = RoundedCornerShape(0.dp),
        val border: Dp = Dp.Unspecified,
        val borderSelected: Dp = Dp.Unspecified,
        val leadingIconStartPadding: Dp = Dp.Unspecified,
        val trailingIconEndPadding: Dp = Dp.Unspecified,
        val elevation: Dp = Dp.Unspecified
    ) {
        /**
         * The text is built from three string pieces joined with +, but the result is one line. It
         * lists all six fields under the label "ChipSizes".
         */
        override fun toString(): String =
            "ChipSizes(shape=$shape, border=$border, borderSelected=$borderSelected, " +
                "leadingIconStartPadding=$leadingIconStartPadding, trailingIconEndPadding=$trailingIconEndPadding, " +
                "elevation=$elevation)"
    }

    // Its only constructor parameter is the gap group, and that has a default, so ButtonGroup()
    // leaves all five gaps at Dp.Unspecified.
    data class ButtonGroup(val gap: ButtonGroupGapElements = ButtonGroupGapElements()) {
        /**
         * Prints the label "ButtonGroupSizes", and the gap group inside prints through its own
         * generated toString.
         */
        override fun toString(): String = "ButtonGroupSizes(gap=$gap)"

        /**
         * Five gaps: conjoined, horizontal, vertical, and bare horizontal and vertical variants.
         * All five are independent fields with no value derived from another.
         */
        data class ButtonGroupGapElements(
            val conjoined: Dp = Dp.Unspecified,
            val horz: Dp = Dp.Unspecified,
            val vert: Dp = Dp.Unspecified,
            val bareHorz: Dp = Dp.Unspecified,
            val bareVert: Dp = Dp.Unspecified
        )
    }

    // Counter measurements: shape, border, padding around the count, the count's minimum width and
    // the control width.
    data class Counter(
        val shape: RoundedCornerShape = RoundedCornerShape(0.dp),
        val border: Dp = Dp.Unspecified,
        val countPadding: Dp = Dp.Unspecified,
        val countMinWidth: Dp = Dp.Unspecified,
        val controlWidth: Dp = Dp.Unspecified
    ) {
        /**
         * Prints all five fields under the label "CounterSizes", split over two string pieces that
         * join into one line.
         */
        override fun toString(): String =
            "CounterSizes(shape=$shape, border=$border, countPadding=$countPadding, " +
                "countMinWidth=$countMinWidth, controlWidth=$controlWidth)"
    }

    // From ComponentSizes.4.kt
    private val bottomSheetSizes: BottomSheetSizes get() = bottomSheet

    // Header paddings on all four sides plus gaps before and after the headline. Unlike
    // DialogSizes, this holder has no shape field.
    data class FullDialogSizes(
        val headerPaddingStart: Dp = Dp.Unspecified,
        val headerPaddingEnd: Dp = Dp.Unspecified,
        val headerPaddingTop: Dp = Dp.Unspecified,
        val headerPaddingBottom: Dp = Dp.Unspecified,
        val headerGapHeadlineStart: Dp = Dp.Unspecified,
        val headerGapHeadlineEnd: Dp = Dp.Unspecified,
    )

    /**
     * Shape fields default to square corners (RoundedCornerShape(0.dp)), not to
     * Dp.Unspecified like the plain size fields.
     */
    data class InputFieldSizes(
        val borderDefault: Dp = Dp.Unspecified,
        val shape: Shape = RoundedCornerShape(0.dp),
        val shapeMessaging: Shape = RoundedCornerShape(0.dp),
    )

    // Gaps between the field and its label area and between the field and its helper area. It also
    // holds the spacing and icon size inside the helper area.
    data class FormFieldSizes(
        val gapFieldToLabelArea: Dp = Dp.Unspecified,
        val gapFieldToHelperArea: Dp = Dp.Unspecified,
        val gapHelperAreaTextToIcon: Dp = Dp.Unspecified,
        val gapHelperAreaTextToCharCount: Dp = Dp.Unspecified,
        val helperAreaIconSize: Dp = Dp.Unspecified,
    )

    // Gap between a control and its label, plus a separate top padding for the label in the
    // lgTapTopAlign case.
    data class LabeledControlSizes(
        val gapControlToLabel: Dp = Dp.Unspecified,
        val lgTapTopAlignLabelPaddingTop: Dp = Dp.Unspecified,
    )

    // Two divider thicknesses, default and emphasized, which are independent fields.
    data class DividerSizes(
        val thicknessDefault: Dp = Dp.Unspecified,
        val thicknessEmphasize: Dp = Dp.Unspecified,
    )

    // The dialog holder carries only a corner shape, which defaults to square corners.
    data class DialogSizes(
        val shape: Shape = RoundedCornerShape(0.dp),
    )

    // Full-screen header paddings and gaps, plus a separate shape for the dialog form of the date
    // picker.
    data class DatePickerSizes(
        val fullScreenHeaderPaddingLeading: Dp = Dp.Unspecified,
        val fullScreenHeaderPaddingTop: Dp = Dp.Unspecified,
        val fullScreenHeaderPaddingBottom: Dp = Dp.Unspecified,
        val fullScreenGapHeadlineToSubHeadline: Dp = Dp.Unspecified,
        val fullScreenGapHeadlineToIcon: Dp = Dp.Unspecified,
        val dialogShape: Shape = RoundedCornerShape(0.dp),
    )

    // Padding inside each card, gaps between cards and to the time and label, and a minimum card
    // width. All six default to Dp.Unspecified.
    data class DateTimeBlockSizes(
        val cardPaddingHorz: Dp = Dp.Unspecified,
        val cardPaddingVert: Dp = Dp.Unspecified,
        val gapCardsToTime: Dp = Dp.Unspecified,
        val gapCardToCard: Dp = Dp.Unspecified,
        val gapCardsToLabel: Dp = Dp.Unspecified,
        val cardMinWidth: Dp = Dp.Unspecified
    )

    // This one type backs three root slots: gleam, smallGleam and gleamDot. Changing a default
    // here changes all three unless the root constructor passes its own values.
    data class GleamSizes(
        val paddingHorizontal: Dp = Dp.Unspecified,
        val height: Dp = Dp.Unspecified,
        val shape: Shape = RoundedCornerShape(0.dp),
    )

    // From ComponentSizes.5.kt
    data class MediumTagSizes(
        val shape: Shape = RoundedCornerShape(0.dp),
        val gapLabelToIcon: Dp = Dp.Unspecified,
        val paddingHorz: Dp = Dp.Unspecified,
        val paddingVert: Dp = Dp.Unspecified,
        val iconSize: Dp = Dp.Unspecified,
    )

    // The menu holder has only a corner shape.
    data class MenuSizes(
        val shape: Shape = RoundedCornerShape(0.dp),
    )

    // Inside this class, the name InputFieldSizes resolves to the nested class below, not to
    // ComponentSizes.InputFieldSizes. So the inputField property here has only paddingSendButton,
    // and its type differs from ComponentSizes.inputField.
    data class MessagingSizes(
        val conversationListItem: ConversationListItemSizes = ConversationListItemSizes(),
        val introduction: IntroductionSizes = IntroductionSizes(),
        val inputField: InputFieldSizes = InputFieldSizes(),
        val messageField: MessageFieldSizes = MessageFieldSizes(),
        val messageError: MessageErrorSizes = MessageErrorSizes(),
        val gapSystemMessage: Dp = Dp.Unspecified,
        val gapDivider: Dp = Dp.Unspecified,
    ) {

        // Holds the single padding around the send button. Its name matches the outer
        // InputFieldSizes, but the two classes share no fields.
        data class InputFieldSizes(
            val paddingSendButton: Dp = Dp.Unspecified,
        )

        // Gaps inside one message: avatar to content, title to timestamp, title to body, and body
        // to the flexible content below it.
        data class MessageFieldSizes(
            val gapAvatarToContent: Dp = Dp.Unspecified,
            val gapTitleToTimestamp: Dp = Dp.Unspecified,
            val gapTitleToBody: Dp = Dp.Unspecified,
            val gapBodyToFlexContent: Dp = Dp.Unspecified,
        )

        // Gaps in a message error row, from icon to text and from text to action.
        data class MessageErrorSizes(
            val gapIconToText: Dp = Dp.Unspecified,
            val gapTextToAction: Dp = Dp.Unspecified,
        )

        // Conversation list row gaps. gapTitleToSubtitle and gapTitleOnlyToBody are separate, so
        // the row with a subtitle and the row without one can use different spacing.
        data class ConversationListItemSizes(
            val gapAvatar: Dp = Dp.Unspecified,
            val gapTitleToTimestamp: Dp = Dp.Unspecified,
            val gapTitleToSubtitle: Dp = Dp.Unspecified,
            val gapSubtitleToBody: Dp = Dp.Unspecified,
            val gapTitleOnlyToBody: Dp = Dp.Unspecified,
            val gapBodyToGleam: Dp = Dp.Unspecified,
        )

        // Gaps in the introduction block, between the avatar, the info items and the ratings and
        // reviews.
        data class IntroductionSizes(
            val avatarToInfoItems: Dp = Dp.Unspecified,
            val betweenInfoItems: Dp = Dp.Unspecified,
            val ratingsToReviews: Dp = Dp.Unspecified,
        )
    }

    // The loading rectangle holds only a shape, with square corners by default.
    data class LoadingRectangleSizes(
        val shape: Shape = RoundedCornerShape(0.dp),
    )

    // From ComponentSizes.6.kt
    data class PageControlSizes(
        val simple: SimpleSizes = SimpleSizes(),
        val infiniteDots: InfiniteDotsSizes = InfiniteDotsSizes(),
    ) {
        /**
         * Simple page dots: dot size, spacing between dots and a border width.
         */
        data class SimpleSizes(
            val dotSize: Dp = Dp.Unspecified,
            val gapBetweenDots: Dp = Dp.Unspecified,
            val border: Dp = Dp.Unspecified,
        )

        /**
         * Infinite dots use three dot sizes (xs, sm, current), plus a capsule with its own border,
         * paddings and shape. Both shapes are typed RoundedCornerShape.
         */
        data class InfiniteDotsSizes(
            val xsDotSize: Dp = Dp.Unspecified,
            val smDotSize: Dp = Dp.Unspecified,
            val currentDotSize: Dp = Dp.Unspecified,
            val gapBetweenDots: Dp = Dp.Unspecified,
            val dotShape: RoundedCornerShape = RoundedCornerShape(0.dp),
            val capsuleBorder: Dp = Dp.Unspecified,
            val capsulePaddingHorz: Dp = Dp.Unspecified,
            val capsulePaddingVert: Dp = Dp.Unspecified,
            val capsuleShape: RoundedCornerShape = RoundedCornerShape(0.dp),
        ) {
            /**
             * Lists all nine fields in declaration order under the label "InfiniteDotsSizes". It
             * replaces the generated toString but leaves equality untouched.
             */
            override fun toString(): String {
                return "InfiniteDotsSizes(" +
                    "xsDotSize=$xsDotSize, " +
                    "smDotSize=$smDotSize, " +
                    "currentDotSize=$currentDotSize, " +
                    "gapBetweenDots=$gapBetweenDots, " +
                    "dotShape=$dotShape, " +
                    "capsuleBorder=$capsuleBorder, " +
                    "capsulePaddingHorz=$capsulePaddingHorz, " +
                    "capsulePaddingVert=$capsulePaddingVert, " +
                    "capsuleShape=$capsuleShape)"
            }
        }
    }

    // roundedCap is the only Boolean in the file and the only field with a fixed default, true,
    // rather than Dp.Unspecified or a square shape.
    data class ProgressIndicatorSizes(
        val roundedCap: Boolean = true,
        val circularStrokeWidth: Dp = Dp.Unspecified,
        val linearStrokeWidth: Dp = Dp.Unspecified,
        val gapSize: Dp = Dp.Unspecified,
    )

    // Progress meter measurements: tick and node sizes, node icon and inner circle sizes, track
    // thickness and shape, and label gaps for the horizontal and vertical layouts.
    data class ProgressMeterSizes(
        val tick: Dp = Dp.Unspecified,
        val node: Dp = Dp.Unspecified,
        val nodeShape: RoundedCornerShape = RoundedCornerShape(0.dp),
        val nodeIconSize: Dp = Dp.Unspecified,
        val nodeInnerCircleSize: Dp = Dp.Unspecified,
        val trackThickness: Dp = Dp.Unspecified,
        val trackShape: RoundedCornerShape = RoundedCornerShape(0.dp),
        val gapBetweenLabelsHorz: Dp = Dp.Unspecified,
        val verticalMeterGapNodeToLabel: Dp = Dp.Unspecified,
        val horizontalMeterGapNodeToLabel: Dp = Dp.Unspecified,
    ) {
        /**
         * Prints all ten fields under the label "ProgressMeterSizes". Both shapes print through
         * RoundedCornerShape's own toString.
         */
        override fun toString(): String {
            return "ProgressMeterSizes(" +
                "tick=$tick, " +
                "node=$node, " +
                "nodeShape=$nodeShape, " +
                "nodeIconSize=$nodeIconSize, " +
                "nodeInnerCircleSize=$nodeInnerCircleSize, " +
                "trackThickness=$trackThickness, " +
                "trackShape=$trackShape, " +
                "gapBetweenLabelsHorz=$gapBetweenLabelsHorz, " +
                "verticalMeterGapNodeToLabel=$verticalMeterGapNodeToLabel, " +
                "horizontalMeterGapNodeToLabel=$horizontalMeterGapNodeToLabel)"
        }
    }

    // From ComponentSizes.7.kt
    // Sizes of the property card and of its badge, card types and logo.
    data class PropertyCardSizes(
        val gapSaveButtonHorz: Dp = Dp.Unspecified,
        val gapSaveButtonVert: Dp = Dp.Unspecified,
        val gapDataArea1ToSuffix: Dp = Dp.Unspecified,
        val gapDataArea1SuffixIconToSuffix: Dp = Dp.Unspecified,
        val gapDataArea4ToLogo: Dp = Dp.Unspecified,
        val gapDataToFlexArea: Dp = Dp.Unspecified,
        val smallImageAreaHeight: Dp = Dp.Unspecified,
        val horizontalImageAreaWidth: Dp = Dp.Unspecified,
        val horizontalShadowPadding: Dp = Dp.Unspecified,
        val bottomShadowPadding: Dp = Dp.Unspecified,

        val large: PropertyCardTypeSizes = PropertyCardTypeSizes(),
        val small: PropertyCardTypeSizes = PropertyCardTypeSizes(),
        val horizontal: PropertyCardTypeSizes = PropertyCardTypeSizes(),
        val badge: PropertyCardBadgeSizes = PropertyCardBadgeSizes(),
    ) {
        /**
         * Each card layout (large, small, horizontal) gets its own instance. Every field has a
         * default, so callers change single values by name or with copy(). The shape default
         * is square corners.
         */
        data class PropertyCardTypeSizes(
            val shape: Shape = RoundedCornerShape(0.dp),
            val minWidth: Dp = Dp.Unspecified,
            val maxWidth: Dp = Dp.Unspecified,
            val infoAreaPaddingHorz: Dp = Dp.Unspecified,
            val infoAreaPaddingVert: Dp = Dp.Unspecified,
            val gapHeadingRowToSupportRows: Dp = Dp.Unspecified,
            val gapBetweenSupportRows: Dp = Dp.Unspecified,
            val gapToDataArea5: Dp = Dp.Unspecified,
            val imagePlaceholderIconSize: Dp = Dp.Unspecified,
            val mlsLogo: PropertyCardLogoSizes = PropertyCardLogoSizes(),
        ){
            /**
             * Measurements for the logo box on a card layout. Each layout holds its own instance
             * through mlsLogo, so changing the small card's logo leaves the large and horizontal
             * cards as they are.
             */
            data class PropertyCardLogoSizes(
                val shape: Shape = RoundedCornerShape(0.dp),
                val maxHeight: Dp = Dp.Unspecified,
                val maxWidth: Dp = Dp.Unspecified,
                val paddingHorz: Dp = Dp.Unspecified,
                val paddingVert: Dp = Dp.Unspecified,
            )
        }
        /**
         * The badge sits at the top level of PropertyCardSizes rather than per layout, so all
         * three card layouts read the same badge values.
         */
        data class PropertyCardBadgeSizes(
            val shape: Shape = RoundedCornerShape(0.dp),
            val gapToIcon: Dp = Dp.Unspecified,
            val paddingHorz: Dp = Dp.Unspecified,
            val paddingVert: Dp = Dp.Unspecified,
            val gapHorz: Dp = Dp.Unspecified,
            val gapToTop: Dp = Dp.Unspecified,
        )
    }

    // From ComponentSizes.8.kt
    data class ToastSizes(
        val shape: Shape = RoundedCornerShape(0.dp),
        val padding: ToastPaddingElements = ToastPaddingElements(),
        val gap: ToastGapElements = ToastGapElements(),
        val leadingIconSize: Dp = Dp.Unspecified,
        val trailingIconSize: Dp = Dp.Unspecified,
        val elevation: Dp = Dp.Unspecified,
    ) {
        /**
         * horzWithTrailingIcon is its own field next to horz, and neither is derived from the
         * other. contentVert is separate from the outer vert padding.
         */
        data class ToastPaddingElements(
            val horz: Dp = Dp.Unspecified,
            val horzWithTrailingIcon: Dp = Dp.Unspecified,
            val vert: Dp = Dp.Unspecified,
            val contentVert: Dp = Dp.Unspecified,
        )

        /**
         * Two toast gaps, one for each side of the text.
         */
        data class ToastGapElements(
            val leading: Dp = Dp.Unspecified, //Between Leading Icon And Text
            val trailing: Dp = Dp.Unspecified, //Between (Text) And (Trailing Icon)
        )
    }

    // Show/hide gaps: from the label to its icon, and from the content to the button.
    data class ShowHideSizes(
        val gapLabelToIcon: Dp = Dp.Unspecified,
        val gapContentToButton: Dp = Dp.Unspecified,
    )

    // The slider holder has only the gap from the thumb to its label.
    data class SliderSizes(
        val thumbToLabel: Dp = Dp.Unspecified,
    )

    // Gap between stars, gaps from the stars to the label, link and numeric rating, and the star
    // icon size.
    data class RatingStarsSizes(
        val gapBetweenStars: Dp = Dp.Unspecified,
        val gapStarsToLabel: Dp = Dp.Unspecified,
        val gapStarsToLink: Dp = Dp.Unspecified,
        val gapStarToNumericRating: Dp = Dp.Unspecified,
        val iconSize: Dp = Dp.Unspecified,
    )

    // Searchbar shape and horizontal bar padding.
    data class SearchbarSizes(
        val shape: Shape = RoundedCornerShape(0.dp),
        val barPaddingHorz: Dp = Dp.Unspecified,
    )

    // The small tag has a shape and two paddings, but unlike MediumTagSizes it has no icon size or
    // label-to-icon gap.
    data class SmallTagSizes(
        val shape: Shape = RoundedCornerShape(0.dp),
        val paddingHorz: Dp = Dp.Unspecified,
        val paddingVert: Dp = Dp.Unspecified,
    )

    // The time picker holds only the shape of its dialog form.
    data class TimePickerSizes(
        val dialogShape: Shape = RoundedCornerShape(0.dp),
    )

    /**
     * Each shape default comes from its own RoundedCornerShape(0.dp) call, so changing one holder's
     * default leaves the other components' shapes as they are.
     */
    data class TooltipPlainSizes(
        val paddingHorz: Dp = Dp.Unspecified,
        val paddingVert: Dp = Dp.Unspecified,
        val shape: Shape = RoundedCornerShape(0.dp),
    )

    // The rich tooltip has a shape and an elevation, but no paddings, unlike TooltipPlainSizes.
    data class TooltipRichSizes(
        val shape: Shape = RoundedCornerShape(0.dp),
        val elevation: Dp = Dp.Unspecified,
    )

    // From ComponentSizes.9.kt
    /**
     * [TopAppBarSizes] defines the gaps used inside the top app bar.
     */
    data class TopAppBarSizes(
        val gapActionButtonHorz: Dp = Dp.Unspecified,
        val gapFlexAreaHorz: Dp = Dp.Unspecified,
        val gapFlexAreaVert: Dp = Dp.Unspecified,
    )

    /**
     * Sizes of the upsell card and the upsell banner.
     */
    data class UpsellSizes(
        val card: UpsellCardSizes = UpsellCardSizes(),
        val banner: UpsellBannerSizes = UpsellBannerSizes(),
    ) {

        // The upsell banner keeps paddingBottomWithFooter apart from paddingVert. Setting one
        // leaves the other at Dp.Unspecified.
        data class UpsellBannerSizes(
            val paddingHorz: Dp = Dp.Unspecified,
            val paddingVert: Dp = Dp.Unspecified,
            val paddingBottomWithFooter: Dp = Dp.Unspecified,
            val iconSize: Dp = Dp.Unspecified,
            /**
             * paddings for elements inside banner
             */
            val gap: UpsellBannerGapElements = UpsellBannerGapElements()
        ) {

            /**
             * Gaps between the banner content and its actions, and a leading gap.
             */
            data class UpsellBannerGapElements(
                val contentToActions: Dp = Dp.Unspecified,
                val leading: Dp = Dp.Unspecified,
            )
        }

        // Unlike the banner, the upsell card adds a border width and a shape typed
        // RoundedCornerShape.
        data class UpsellCardSizes(
            val paddingHorz: Dp = Dp.Unspecified,
            val paddingVert: Dp = Dp.Unspecified,
            val paddingBottomWithFooter: Dp = Dp.Unspecified,
            val border: Dp = Dp.Unspecified,
            val iconSize: Dp = Dp.Unspecified,
            val shape: RoundedCornerShape = RoundedCornerShape(0.dp),
            val gap: UpsellCardGapElements = UpsellCardGapElements(),
        ) {

            /**
             * Card gaps from content to actions, and from the icon or image to the text. The empty
             * class body adds no members.
             */
            data class UpsellCardGapElements(
                val contentToActions: Dp = Dp.Unspecified,
                val iconToText: Dp = Dp.Unspecified,
                val imageToText: Dp = Dp.Unspecified,
            ) {}
        }
    }
    // Accordion measurements: panel paddings on three sides, header gaps, header minimum height,
    // vertical padding, and the gap from the label to its icon.
    data class AccordionSizes(
        val panelPaddingHorz: Dp = Dp.Unspecified,
        val panelPaddingBottom: Dp = Dp.Unspecified,
        val panelPaddingTop: Dp = Dp.Unspecified,
        val headerGapLeading: Dp = Dp.Unspecified,
        val headerGapTrailing: Dp = Dp.Unspecified,
        val headerHeightMin: Dp = Dp.Unspecified,
        val headerPaddingVert: Dp = Dp.Unspecified,
        val headerGapLabelToIcon: Dp = Dp.Unspecified,
    )

    // Alert measurements: border, icon size, rounded shape, and separate padding and gap groups
    // that can each be copied on their own.
    data class AlertSizes(
        val border: Dp = Dp.Unspecified,
        val padding: AlertPaddingElements = AlertPaddingElements(),
        val iconSize: Dp = Dp.Unspecified,
        val shape: RoundedCornerShape = RoundedCornerShape(0.dp),
        val gap: AlertGapElements = AlertGapElements(),
    ) {
        /**
         * bottomWithActions is separate from vert, as in the banner group, and neither is derived
         * from the other.
         */
        data class AlertPaddingElements(
            val horz: Dp = Dp.Unspecified,
            val vert: Dp = Dp.Unspecified,
            val bottomWithActions: Dp = Dp.Unspecified,
        )

        /**
         * Like the banner gaps, with an added trailing gap.
         */
        data class AlertGapElements(
            val contentToActions: Dp = Dp.Unspecified,
            val leading: Dp = Dp.Unspecified,
            val trailing: Dp = Dp.Unspecified,
        )
    }

    // One shape shared by the sm, md and lg badge tiers. Border, size, padding and icon size vary
    // per tier.
    data class AvatarBadgeSizes(
        val shape: RoundedCornerShape = RoundedCornerShape(0.dp),
        val sm: AvatarBadgeElements = AvatarBadgeElements(),
        val md: AvatarBadgeElements = AvatarBadgeElements(),
        val lg: AvatarBadgeElements = AvatarBadgeElements(),
    ) {
        /**
         * One badge size tier. Its border is set per tier, unlike AvatarSizes, where a single
         * border covers every tier.
         */
        data class AvatarBadgeElements(
            val border: Dp = Dp.Unspecified,
            val badgeSize: Dp = Dp.Unspecified,
            val padding: Dp = Dp.Unspecified,
            val iconSize: Dp = Dp.Unspecified,
        )
    }
}
