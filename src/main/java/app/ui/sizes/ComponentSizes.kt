package app.ui.sizes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import r.g_2
import r0.h_2

/**
 * Groups one size set per component. Every property is internal, so only this module reads them,
 * though outside callers can still build, compare and copy a whole set. gleam, smallGleam and
 * gleamDot share the Gleam type but can hold different values.
 */
data class ComponentSizes(
    internal val accordion: Accordion,
    internal val alert: Alert,
    internal val avatar: Avatar,
    internal val avatarBadge: AvatarBadge,
    internal val banner: Banner,
    internal val bottomSheet: BottomSheet,
    internal val button: Button2,
    internal val buttonGroup: ButtonGroup,
    internal val card: Card,
    internal val chip: Chip,
    internal val counter: Counter,
    internal val datePicker: DatePicker2,
    internal val dateTimeBlock: DateTimeBlock,
    internal val dialog: Dialog2,
    internal val fullDialog: FullDialog,
    internal val divider: Divider,
    internal val formField: FormField,
    internal val gleam: Gleam,
    internal val smallGleam: Gleam,
    internal val gleamDot: Gleam,
    internal val inputField: InputField,
    internal val labeledControl: LabeledControl,
    internal val loadingRectangle: LoadingRectangle,
    internal val menu: Menu2,
    internal val messaging: Messaging,
    internal val pageControl: PageControl,
    internal val progressIndicator: ProgressIndicator,
    internal val progressMeter: ProgressMeter,
    internal val propertyCard: PropertyCard,
    internal val ratingStars: RatingStars,
    internal val searchbar: Searchbar,
    internal val showHide: ShowHide,
    internal val slider: Slider,
    internal val smallTag: SmallTag,
    internal val mediumTag: MediumTag,
    internal val timePicker: TimePicker,
    internal val toast: Toast2,
    internal val tooltipPlain: TooltipPlain,
    internal val tooltipRich: TooltipRich,
    internal val topAppBar: TopAppBar,
    internal val upsell: Upsell,
) {
    // From ComponentSizes.2.kt
    /**
     * Every field has a default, so AvatarSizes() builds with no arguments, and copy(md = ...)
     * replaces one tier while equality still compares all fields.
     */
    data class AvatarSizes(
        val border: h_2 = h_2.Companion.c(),
        val shape: g_2 = r.h_2.e(h_2(0f)),
        val xs: AvatarElements = AvatarElements(),
        val sm: AvatarElements = AvatarElements(),
        val md: AvatarElements = AvatarElements(),
        val lg: AvatarElements = AvatarElements(),
        val xl: AvatarElements = AvatarElements(),
        val xxl: AvatarElements = AvatarElements(),
    ) {
        /**
         * Default expressions run on each construction, so xs through xxl each get a separate
         * AvatarElements.
         */
        data class AvatarElements(
            val size: h_2 = h_2.Companion.c(),
            val iconSize: h_2 = h_2.Companion.c(),
        )
    }
    data class BannerSizes(
        val padding: BannerPaddingElements = BannerPaddingElements(),
        val iconSize: h_2 = h_2.Companion.c(),
        val gap: BannerGapElements = BannerGapElements(),
    ) {
        data class BannerGapElements(
            val leading: h_2 = h_2.Companion.c(),
            val contentToActions: h_2 = h_2.Companion.c(),
        )

        /**
         * horz and vert are independent defaults; bottomWithActions does not derive from vert.
         */
        data class BannerPaddingElements(
            val horz: h_2 = h_2.Companion.c(),
            val vert: h_2 = h_2.Companion.c(),
            val bottomWithActions: h_2 = h_2.Companion.c(),
        )
    }
    data class BottomSheetSizes(
        val shape: g_2 = r.h_2.e(h_2(0f)),
        val handleShape: g_2 = r.h_2.e(h_2(0f)),
        val paddingHorz: h_2 = h_2.Companion.c(),
        val paddingTrailingWithIconButton: h_2 = h_2.Companion.c(),
        val contentPaddingTop: h_2 = h_2.Companion.c(),
        val contentPaddingBottom: h_2 = h_2.Companion.c(),
        val headerGapLeading: h_2 = h_2.Companion.c(),
        val headerGapTrailing: h_2 = h_2.Companion.c(),
        val headerPaddingTop: h_2 = h_2.Companion.c(),
        val headerPaddingBottom: h_2 = h_2.Companion.c(),
        val headerTextPaddingVert: h_2 = h_2.Companion.c(),
        val handleHeight: h_2 = h_2.Companion.c(),
        val handleWidth: h_2 = h_2.Companion.c(),
        val handlePaddingVert: h_2 = h_2.Companion.c(),
        val handleAreaHeightMin: h_2 = h_2.Companion.c(),
    )

    // From ComponentSizes.3.kt
    /**
     * Every Dp defaults to Dp.Unspecified and every shape to square corners, so a value left unset
     * stays distinct from an explicit 0.dp.
     */
    data class Button(
        val border: Dp = Dp.Unspecified,
        val borderSelected: Dp = Dp.Unspecified,
        val sm: ButtonElements = ButtonElements(),
        val md: ButtonElements = ButtonElements(),
        val lg: ButtonElements = ButtonElements()
    ) {
        /**
         * Replaces the generated toString so the output reads ButtonSizes; equals, hashCode and
         * copy remain generated from the constructor properties.
         */
        override fun toString(): String =
            "ButtonSizes(border=$border, borderSelected=$borderSelected, sm=$sm, md=$md, lg=$lg)"

        /**
         * The same fields repeat for each of sm, md and lg. This class keeps the generated
         * toString, so it prints as ButtonElements(...).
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

    data class Card(
        val shape: RoundedCornerShape = RoundedCornerShape(0.dp),
        val border: Dp = Dp.Unspecified,
        val borderSelected: Dp = Dp.Unspecified,
        val elevation: Dp = Dp.Unspecified
    ) {
        /**
         * Labelled CardSizes rather than Card. The Chip, Counter and ButtonGroup overrides follow
         * the same pattern.
         */
        override fun toString(): String =
            "CardSizes(shape=$shape, border=$border, borderSelected=$borderSelected, elevation=$elevation)"
    }

    data class Chip(
        val shape: RoundedCornerShape = RoundedCornerShape(0.dp),
        val border: Dp = Dp.Unspecified,
        val borderSelected: Dp = Dp.Unspecified,
        val leadingIconStartPadding: Dp = Dp.Unspecified,
        val trailingIconEndPadding: Dp = Dp.Unspecified,
        val elevation: Dp = Dp.Unspecified
    ) {
        override fun toString(): String =
            "ChipSizes(shape=$shape, border=$border, borderSelected=$borderSelected, " +
                "leadingIconStartPadding=$leadingIconStartPadding, trailingIconEndPadding=$trailingIconEndPadding, " +
                "elevation=$elevation)"
    }

    data class ButtonGroup(val gap: ButtonGroupGapElements = ButtonGroupGapElements()) {
        override fun toString(): String = "ButtonGroupSizes(gap=$gap)"

        data class ButtonGroupGapElements(
            val conjoined: Dp = Dp.Unspecified,
            val horz: Dp = Dp.Unspecified,
            val vert: Dp = Dp.Unspecified,
            val bareHorz: Dp = Dp.Unspecified,
            val bareVert: Dp = Dp.Unspecified
        )
    }

    data class Counter(
        val shape: RoundedCornerShape = RoundedCornerShape(0.dp),
        val border: Dp = Dp.Unspecified,
        val countPadding: Dp = Dp.Unspecified,
        val countMinWidth: Dp = Dp.Unspecified,
        val controlWidth: Dp = Dp.Unspecified
    ) {
        override fun toString(): String =
            "CounterSizes(shape=$shape, border=$border, countPadding=$countPadding, " +
                "countMinWidth=$countMinWidth, controlWidth=$controlWidth)"
    }

    // From ComponentSizes.4.kt
    private val bottomSheetSizes: BottomSheetSizes

    /**
     * Every parameter has a default, so FullDialogSizes() gives a complete set and callers
     * override only what differs, for example through copy(headerPaddingTop = ...). The same holds
     * for every set below.
     */
    data class FullDialogSizes(
        val headerPaddingStart: r0.h_2 = r0.h_2.Companion.c(),
        val headerPaddingEnd: r0.h_2 = r0.h_2.Companion.c(),
        val headerPaddingTop: r0.h_2 = r0.h_2.Companion.c(),
        val headerPaddingBottom: r0.h_2 = r0.h_2.Companion.c(),
        val headerGapHeadlineStart: r0.h_2 = r0.h_2.Companion.c(),
        val headerGapHeadlineEnd: r0.h_2 = r0.h_2.Companion.c(),
    )

    /**
     * Shape fields take their default from r0.h_2(0f) passed to r.h_2.e, not from
     * r0.h_2.Companion.c() like the plain size fields.
     */
    data class InputFieldSizes(
        val borderDefault: r0.h_2 = r0.h_2.Companion.c(),
        val shape: r.g_2 = r.h_2.e(r0.h_2(0f)),
        val shapeMessaging: r.g_2 = r.h_2.e(r0.h_2(0f)),
    )

    data class FormFieldSizes(
        val gapFieldToLabelArea: r0.h_2 = r0.h_2.Companion.c(),
        val gapFieldToHelperArea: r0.h_2 = r0.h_2.Companion.c(),
        val gapHelperAreaTextToIcon: r0.h_2 = r0.h_2.Companion.c(),
        val gapHelperAreaTextToCharCount: r0.h_2 = r0.h_2.Companion.c(),
        val helperAreaIconSize: r0.h_2 = r0.h_2.Companion.c(),
    )

    data class LabeledControlSizes(
        val gapControlToLabel: r0.h_2 = r0.h_2.Companion.c(),
        val lgTapTopAlignLabelPaddingTop: r0.h_2 = r0.h_2.Companion.c(),
    )

    data class DividerSizes(
        val thicknessDefault: r0.h_2 = r0.h_2.Companion.c(),
        val thicknessEmphasize: r0.h_2 = r0.h_2.Companion.c(),
    )

    data class DialogSizes(
        val shape: r.g_2 = r.h_2.e(r0.h_2(0f)),
    )

    data class DatePickerSizes(
        val fullScreenHeaderPaddingLeading: r0.h_2 = r0.h_2.Companion.c(),
        val fullScreenHeaderPaddingTop: r0.h_2 = r0.h_2.Companion.c(),
        val fullScreenHeaderPaddingBottom: r0.h_2 = r0.h_2.Companion.c(),
        val fullScreenGapHeadlineToSubHeadline: r0.h_2 = r0.h_2.Companion.c(),
        val fullScreenGapHeadlineToIcon: r0.h_2 = r0.h_2.Companion.c(),
        val dialogShape: r.g_2 = r.h_2.e(r0.h_2(0f)),
    )

    data class DateTimeBlockSizes(
        val cardPaddingHorz: r0.h_2 = r0.h_2.Companion.c(),
        val cardPaddingVert: r0.h_2 = r0.h_2.Companion.c(),
        val gapCardsToTime: r0.h_2 = r0.h_2.Companion.c(),
        val gapCardToCard: r0.h_2 = r0.h_2.Companion.c(),
        val gapCardsToLabel: r0.h_2 = r0.h_2.Companion.c(),
        val cardMinWidth: r0.h_2 = r0.h_2.Companion.c()
    )

    data class GleamSizes(
        val paddingHorizontal: r0.h_2 = r0.h_2.Companion.c(),
        val height: r0.h_2 = r0.h_2.Companion.c(),
        val shape: r.g_2 = r.h_2.e(r0.h_2(0f)),
    )

    // From ComponentSizes.5.kt
    /**
     * Every field has a default, so this can be built with no arguments and single values
     * overridden by name or through copy().
     */
    internal data class MediumTagSizes(
        val shape: g_2 = r.h_2.e(h_2.d(0)),
        val gapLabelToIcon: h_2 = h_2.Companion.c(),
        val paddingHorz: h_2 = h_2.Companion.c(),
        val paddingVert: h_2 = h_2.Companion.c(),
        val iconSize: h_2 = h_2.Companion.c(),
    )

    internal data class MenuSizes(
        val shape: g_2 = r.h_2.e(h_2.d(0)),
    )

    /**
     * Each nested holder defaults to its own new instance. Because all of them are data classes,
     * two MessagingSizes compare equal only when every nested value also matches.
     */
    internal data class MessagingSizes(
        val conversationListItem: ConversationListItemSizes = ConversationListItemSizes(),
        val introduction: IntroductionSizes = IntroductionSizes(),
        val inputField: InputFieldSizes = InputFieldSizes(),
        val messageField: MessageFieldSizes = MessageFieldSizes(),
        val messageError: MessageErrorSizes = MessageErrorSizes(),
        val gapSystemMessage: h_2 = h_2.Companion.c(),
        val gapDivider: h_2 = h_2.Companion.c(),
    ) {

        internal data class InputFieldSizes(
            val paddingSendButton: h_2 = h_2.Companion.c(),
        )

        internal data class MessageFieldSizes(
            val gapAvatarToContent: h_2 = h_2.Companion.c(),
            val gapTitleToTimestamp: h_2 = h_2.Companion.c(),
            val gapTitleToBody: h_2 = h_2.Companion.c(),
            val gapBodyToFlexContent: h_2 = h_2.Companion.c(),
        )

        internal data class MessageErrorSizes(
            val gapIconToText: h_2 = h_2.Companion.c(),
            val gapTextToAction: h_2 = h_2.Companion.c(),
        )

        internal data class ConversationListItemSizes(
            val gapAvatar: h_2 = h_2.Companion.c(),
            val gapTitleToTimestamp: h_2 = h_2.Companion.c(),
            val gapTitleToSubtitle: h_2 = h_2.Companion.c(),
            val gapSubtitleToBody: h_2 = h_2.Companion.c(),
            val gapTitleOnlyToBody: h_2 = h_2.Companion.c(),
            val gapBodyToGleam: h_2 = h_2.Companion.c(),
        )

        internal data class IntroductionSizes(
            val avatarToInfoItems: h_2 = h_2.Companion.c(),
            val betweenInfoItems: h_2 = h_2.Companion.c(),
            val ratingsToReviews: h_2 = h_2.Companion.c(),
        )
    }

    /**
     * The default shape uses the same expression as MenuSizes and MediumTagSizes, but each default
     * is separate, so changing one leaves the others as they are.
     */
    internal data class LoadingRectangleSizes(
        val shape: g_2 = r.h_2.e(h_2.d(0)),
    )

    // From ComponentSizes.6.kt
    data class PageControlSizes(
        val simple: SimpleSizes = SimpleSizes(),
        val infiniteDots: InfiniteDotsSizes = InfiniteDotsSizes(),
    ) {
        data class SimpleSizes(
            val dotSize: Dp = Dp.Unspecified,
            val gapBetweenDots: Dp = Dp.Unspecified,
            val border: Dp = Dp.Unspecified,
        )

        /**
         * The default shapes use a 0.dp radius, so dots and capsule are square-cornered until a
         * real shape is passed.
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
             * As in ProgressMeterSizes, each new constructor property must be added to this string
             * by hand to show up in logs or test output.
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

    /**
     * roundedCap is the only default here with a concrete value. The three sizes stay unspecified
     * until supplied.
     */
    data class ProgressIndicatorSizes(
        val roundedCap: Boolean = true,
        val circularStrokeWidth: Dp = Dp.Unspecified,
        val linearStrokeWidth: Dp = Dp.Unspecified,
        val gapSize: Dp = Dp.Unspecified,
    )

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
         * This hand-written toString replaces the generated one, so a property added to the
         * constructor will not appear in the output unless it is also added here.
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
        val gapSaveButtonHorz: h_2 = h_2.c(),
        val gapSaveButtonVert: h_2 = h_2.c(),
        val gapDataArea1ToSuffix: h_2 = h_2.c(),
        val gapDataArea1SuffixIconToSuffix: h_2 = h_2.c(),
        val gapDataArea4ToLogo: h_2 = h_2.c(),
        val gapDataToFlexArea: h_2 = h_2.c(),
        val smallImageAreaHeight: h_2 = h_2.c(),
        val horizontalImageAreaWidth: h_2 = h_2.c(),
        val horizontalShadowPadding: h_2 = h_2.c(),
        val bottomShadowPadding: h_2 = h_2.c(),

        val large: PropertyCardTypeSizes = PropertyCardTypeSizes(),
        val small: PropertyCardTypeSizes = PropertyCardTypeSizes(),
        val horizontal: PropertyCardTypeSizes = PropertyCardTypeSizes(),
        val badge: PropertyCardBadgeSizes = PropertyCardBadgeSizes(),
    ) {
        /**
         * Each card layout (large, small, horizontal) gets its own instance. Every field has a
         * default, so callers change single values by name or with copy(). The shape default
         * passes 0f to h_2 before r.h_2.e.
         */
        data class PropertyCardTypeSizes(
            val shape: g_2 = r.h_2.e(h_2(0f)),
            val minWidth: h_2 = h_2.c(),
            val maxWidth: h_2 = h_2.c(),
            val infoAreaPaddingHorz: h_2 = h_2.c(),
            val infoAreaPaddingVert: h_2 = h_2.c(),
            val gapHeadingRowToSupportRows: h_2 = h_2.c(),
            val gapBetweenSupportRows: h_2 = h_2.c(),
            val gapToDataArea5: h_2 = h_2.c(),
            val imagePlaceholderIconSize: h_2 = h_2.c(),
            val mlsLogo: PropertyCardLogoSizes = PropertyCardLogoSizes(),
        ){
            /**
             * Nested under each card type, so each layout carries its own mlsLogo sizes.
             */
            data class PropertyCardLogoSizes(
                val shape: g_2 = r.h_2.e(h_2(0f)),
                val maxHeight: h_2 = h_2.c(),
                val maxWidth: h_2 = h_2.c(),
                val paddingHorz: h_2 = h_2.c(),
                val paddingVert: h_2 = h_2.c(),
            )
        }
        /**
         * Only PropertyCardSizes holds a badge, so all three card types share one set of badge
         * sizes.
         */
        data class PropertyCardBadgeSizes(
            val shape: g_2 = r.h_2.e(h_2(0f)),
            val gapToIcon: h_2 = h_2.c(),
            val paddingHorz: h_2 = h_2.c(),
            val paddingVert: h_2 = h_2.c(),
            val gapHorz: h_2 = h_2.c(),
            val gapToTop: h_2 = h_2.c(),
        )
    }

    // From ComponentSizes.8.kt
    /**
     * Every field has a default, so ToastSizes() builds a full set. The nested padding and gap
     * holders are made anew for each instance, so change one value with copy(padding =
     * padding.copy(horz = ...)).
     */
    data class ToastSizes(
        val shape: g_2 = r.h_2.e(h_2(0f)),
        val padding: ToastPaddingElements = ToastPaddingElements(),
        val gap: ToastGapElements = ToastGapElements(),
        val leadingIconSize: h_2 = h_2.Companion.c(),
        val trailingIconSize: h_2 = h_2.Companion.c(),
        val elevation: h_2 = h_2.Companion.c(),
    ) {
        data class ToastPaddingElements(
            val horz: h_2 = h_2.Companion.c(),
            val horzWithTrailingIcon: h_2 = h_2.Companion.c(),
            val vert: h_2 = h_2.Companion.c(),
            val contentVert: h_2 = h_2.Companion.c(),
        )

        data class ToastGapElements(
            val leading: h_2 = h_2.Companion.c(), //Between Leading Icon And Text
            val trailing: h_2 = h_2.Companion.c(), //Between (Text) And (Trailing Icon)
        )
    }

    data class ShowHideSizes(
        val gapLabelToIcon: h_2 = h_2.Companion.c(),
        val gapContentToButton: h_2 = h_2.Companion.c(),
    )

    data class SliderSizes(
        val thumbToLabel: h_2 = h_2.Companion.c(),
    )

    data class RatingStarsSizes(
        val gapBetweenStars: h_2 = h_2.Companion.c(),
        val gapStarsToLabel: h_2 = h_2.Companion.c(),
        val gapStarsToLink: h_2 = h_2.Companion.c(),
        val gapStarToNumericRating: h_2 = h_2.Companion.c(),
        val iconSize: h_2 = h_2.Companion.c(),
    )

    data class SearchbarSizes(
        val shape: g_2 = r.h_2.e(h_2(0f)),
        val barPaddingHorz: h_2 = h_2.Companion.c(),
    )

    data class SmallTagSizes(
        val shape: g_2 = r.h_2.e(h_2(0f)),
        val paddingHorz: h_2 = h_2.Companion.c(),
        val paddingVert: h_2 = h_2.Companion.c(),
    )

    data class TimePickerSizes(
        val dialogShape: g_2 = r.h_2.e(h_2(0f)),
    )

    /**
     * Each shape default comes from its own r.h_2.e(h_2(0f)) call, so changing one holder's
     * default leaves the other components' shapes as they are.
     */
    data class TooltipPlainSizes(
        val paddingHorz: h_2 = h_2.Companion.c(),
        val paddingVert: h_2 = h_2.Companion.c(),
        val shape: g_2 = r.h_2.e(h_2(0f)),
    )

    data class TooltipRichSizes(
        val shape: g_2 = r.h_2.e(h_2(0f)),
        val elevation: h_2 = h_2.Companion.c(),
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

        /**
         * All fields default to Dp.Unspecified, which is NaN-backed, so a default-built banner has
         * no usable sizes. Supply each value or check isSpecified before using it in padding or
         * arithmetic.
         */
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

            data class UpsellBannerGapElements(
                val contentToActions: Dp = Dp.Unspecified,
                val leading: Dp = Dp.Unspecified,
            )
        }

        /**
         * Unlike the Dp fields, shape defaults to a real value, RoundedCornerShape(0.dp), so an
         * unconfigured card still draws with square corners.
         */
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
             * These gaps also default to Dp.Unspecified and must be set before use in layout.
             */
            data class UpsellCardGapElements(
                val contentToActions: Dp = Dp.Unspecified,
                val iconToText: Dp = Dp.Unspecified,
                val imageToText: Dp = Dp.Unspecified,
            ) {}
        }
    }
}
