package app.ui.sizes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The constructor is private, so instances can only be built from inside this class.
 */
class ComponentSizes private constructor(
    val button: Button,
    val card: Card,
    val chip: Chip,
    val avatar: Avatar,
    val avatarBadge: AvatarBadge,
    val banner: Banner,
    val alert: Alert,
    val bottomSheet: BottomSheet,
    val counter: Counter,
    val buttonGroup: ButtonGroup
) {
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
}
