package app.ui.sizes

import androidx.compose.ui.graphics.Color

/**
 * As data classes, these sets compare by value, and copy() can override single colors while
 * keeping the rest.
 */
data class ColorScheme(
    val components: Components = Components(),
) {

    // Color sets for labeled controls, list items and menus.

    data class LabeledControlColors(
        val label: Color = Color.Unspecified,
        val labelDisabled: Color = Color.Unspecified
    )

    /**
     * Every color defaults to Color.Unspecified, the Compose marker for no color, so any field
     * left out is unset rather than black or transparent.
     */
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
}
