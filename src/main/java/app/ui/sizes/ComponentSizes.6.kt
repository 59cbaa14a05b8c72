package app.ui.sizes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A default instance holds only Dp.Unspecified sizes and 0.dp-radius shapes. Supply real values
 * through the constructor or copy before drawing with them, since Dp.Unspecified is NaN-backed and
 * yields no usable size in arithmetic.
 */
data class ComponentSizes(
    val card: Card = Card(),
    val chip: Chip = Chip(),
    val dialog: Dialog = Dialog(),
    val avatar: Avatar = Avatar(),
    val checkBox: CheckBox = CheckBox(),
    val avatarBadge: AvatarBadge = AvatarBadge(),
    val switch: Switch = Switch(),
    val buttonGroup: ButtonGroup = ButtonGroup(),
    val button: Button2 = Button2(),
    val badge: Badge = Badge(),
    val banner: Banner = Banner(),
    val bottomSheet: BottomSheet = BottomSheet(),
    val divider: Divider = Divider(),
    val navigationRail: NavigationRail = NavigationRail(),
    val radioButton: RadioButton = RadioButton(),
    val pageControl: PageControlSizes = PageControlSizes(),
    val progressMeter: ProgressMeterSizes = ProgressMeterSizes(),
    val topAppBar: TopAppBar = TopAppBar(),
    val bottomAppBar: BottomAppBar = BottomAppBar(),
    val menuListItem: MenuListItem = MenuListItem(),
    val listGroup: ListGroup = ListGroup(),
    val snackBar: SnackBar = SnackBar(),
    val shapes: Shapes = Shapes(),
    val progressIndicator: ProgressIndicatorSizes = ProgressIndicatorSizes(),
    val borderThickness: BorderThickness = BorderThickness(),
    val textField: TextField = TextField(),
) {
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

}
