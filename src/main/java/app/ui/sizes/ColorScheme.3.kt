package app.ui.sizes

import androidx.compose.ui.graphics.Color

class ColorScheme(
    private val bannerSizes: BannerSizes,
) {

    /**
     * Every slot defaults to Color.Unspecified, which is not Color.Transparent. A default-built
     * instance sets no color, so test isSpecified to tell an unset slot from a chosen one.
     */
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

    data class BottomSheetColors(
        val bg: Color = Color.Unspecified,
        val heading: Color = Color.Unspecified,
        val handle: Color = Color.Unspecified,
    )

    /**
     * The content and contentDisabled colors are shared by all seven variants. Each variant only
     * supplies its own background and border.
     */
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

        data class CardElements(
            val bg: Color = Color.Unspecified,
            val bgElevated: Color = Color.Unspecified,
            val border: Color = Color.Unspecified,
        )

        /**
         * This repeats the CardElements fields and adds disabled ones. It is a separate type, so
         * neither can stand in for the other.
         */
        data class InteractiveCardElements(
            val bg: Color = Color.Unspecified,
            val bgElevated: Color = Color.Unspecified,
            val border: Color = Color.Unspecified,
            val bgDisabled: Color = Color.Unspecified,
            val borderDisabled: Color = Color.Unspecified,
        )
    }

    /**
     * A single checkmark slot serves both the enabled and disabled states.
     */
    data class CheckboxColors(
        val checkmark: Color = Color.Unspecified,
        val checked: Color = Color.Unspecified,
        val unchecked: Color = Color.Unspecified,
        val checkedDisabled: Color = Color.Unspecified,
        val uncheckedDisabled: Color = Color.Unspecified,
    )
}
