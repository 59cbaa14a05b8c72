package app.ui.sizes

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
/**
 * Colors by component. A group of component-specific color schemes.
 */
public class GoliathColorScheme {

    /**
     * Colors for property cards.
     */
    public data class PropertyCardColors(
        val textInfo: Color = Color.f(),
        val textFinePrint: Color = Color.f(),
        val textDataDivider: Color = Color.f(),
        val bgImagePlaceholder: Color = Color.f(),
        val iconImagePlaceholder: Color = Color.f(),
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
             * One background, label and icon color set per badge kind. Every BadgeColors field
             * defaults to its own instance, and since all properties are vals, a variant is
             * changed with copy(), never in place.
             */
            public data class BadgeElementColors(
                val bg: Color = Color.f(),
                val label: Color = Color.f(),
                val icon: Color = Color.f()
            )
        }
    }

    /**
     * Colors for radio buttons.
     */
    public data class RadioButtonColors(
        val selected: Color = Color.f(),
        val unselected: Color = Color.f(),
        val disabled: Color = Color.f()
    )

    /**
     * Colors for product ratings with stars.
     */
    public data class RatingStarsColors(
        val icon: Color = Color.f(),
        val iconZeroRating: Color = Color.f(),
        val label: Color = Color.f(),
        val labelZeroRating: Color = Color.f()
    )

    /**
     * Colors for the search bar.
     */
    public data class SearchBarColors(
        val bg: Color = Color.f(),
        val placeholderText: Color = Color.f()
    )

    /**
     * Colors for secondary tabs.
     */
    public data class SecondaryTabColors(
        val bg: Color = Color.f(),
        val indicator: Color = Color.f(),
        val selectedText: Color = Color.f(),
        val unselectedText: Color = Color.f(),
        val disabledText: Color = Color.f()
    )
}
