package app.ui.sizes

import androidx.compose.ui.graphics.Color

// This file shows part of the class ColorScheme. This part holds the chip, counter and date picker color sets.
// Members used here and declared in other parts:
//   ButtonColors
class ColorScheme(
    private val buttonColors: ButtonColors,
)  {
    /**
     * Chip colors for normal, selected and disabled states; only the normal state has an elevated
     * background. Every field defaults to Color.f(), so a set built without arguments gives every
     * role that same value, and callers override roles by name or with copy().
     */
    data class ChipColors(
        val bg: Color = Color.f(),
        val bgElevated: Color = Color.f(),
        val border: Color = Color.f(),
        val icon: Color = Color.f(),
        val label: Color = Color.f(),
        val bgSelected: Color = Color.f(),
        val borderSelected: Color = Color.f(),
        val iconSelected: Color = Color.f(),
        val labelSelected: Color = Color.f(),
        val bgDisabled: Color = Color.f(),
        val borderDisabled: Color = Color.f(),
        val iconDisabled: Color = Color.f(),
        val labelDisabled: Color = Color.f(),
    )

    /**
     * Counter has only normal and disabled states, with no selected variant.
     */
    data class CounterColors(
        val bg: Color = Color.f(),
        val border: Color = Color.f(),
        val count: Color = Color.f(),
        val icon: Color = Color.f(),
        val bgDisabled: Color = Color.f(),
        val borderDisabled: Color = Color.f(),
        val countDisabled: Color = Color.f(),
        val iconDisabled: Color = Color.f(),
    )

    /**
     * Day buttons separate "current" (a border and label) from "selected" (a filled background).
     * Days inside a range selection get their own background and label pair.
     */
    data class DatePickerColors(
        val bg: Color = Color.f(),
        val text: Color = Color.f(),
        val buttonBgSelected: Color = Color.f(),
        val buttonBgSelectedDisabled: Color = Color.f(),
        val buttonBorderCurrent: Color = Color.f(),
        val buttonLabel: Color = Color.f(),
        val buttonLabelCurrent: Color = Color.f(),
        val buttonLabelSelected: Color = Color.f(),
        val buttonLabelDisabled: Color = Color.f(),
        val menuButtonLabel: Color = Color.f(),
        val menuButtonLabelDisabled: Color = Color.f(),
        val menuButtonIcon: Color = Color.f(),
        val menuButtonIconDisabled: Color = Color.f(),
        val buttonBgInRangeSelection: Color = Color.f(),
        val buttonLabelInRangeSelection: Color = Color.f(),
    )
}
