/*
 * Builds the colour, border, shape, elevation and text-style values for assist and filter chips by
 * reading chip tokens from ConstellationTheme and handing them to the Material3 AssistChipDefaults
 * and FilterChipDefaults factories. Every function is @Composable because the theme values are
 * read during composition, so these helpers can only be called from inside a composable. No state
 * is kept between calls; each call reads the current theme afresh. Two small wrapper composables
 * add the theme's leading or trailing icon padding around chip content.
 */
package filterchip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ChipColors
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SelectableChipColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import app.theme4.ConstellationTheme
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Every parameter defaults to a theme token and is forwarded unchanged, so a caller can override
 * one slot and keep the theme for the rest. For example, passing only labelColor = Color.Red
 * leaves the container on chip.bg and the icons on chip.icon. The disabled slots apply only when
 * the chip is rendered with enabled = false.
 */
@Suppress("CognitiveComplexMethod")
@Composable
@JvmName("getAssistChipColors")
internal fun getAssistChipColors(
    containerColor: Color = ConstellationTheme.colors.chip.bg,
    labelColor: Color = ConstellationTheme.colors.chip.label,
    leadingIconContentColor: Color = ConstellationTheme.colors.chip.icon,
    trailingIconContentColor: Color = ConstellationTheme.colors.chip.icon,
    disabledContainerColor: Color = ConstellationTheme.colors.chip.bgDisabled,
    disabledLabelColor: Color = ConstellationTheme.colors.chip.labelDisabled,
    disabledLeadingIconContentColor: Color = ConstellationTheme.colors.chip.iconDisabled,
    disabledTrailingIconContentColor: Color = ConstellationTheme.colors.chip.iconDisabled,
): ChipColors =
    AssistChipDefaults.assistChipColors(
        containerColor = containerColor,
        labelColor = labelColor,
        leadingIconContentColor = leadingIconContentColor,
        trailingIconContentColor = trailingIconContentColor,
        disabledContainerColor = disabledContainerColor,
        disabledLabelColor = disabledLabelColor,
        disabledLeadingIconContentColor = disabledLeadingIconContentColor,
        disabledTrailingIconContentColor = disabledTrailingIconContentColor,
    )

/**
 * Differs from getAssistChipColors only in the default container, chip.bgElevated instead of
 * chip.bg. It is built through the same assistChipColors factory, so the label, icon and disabled
 * defaults match the flat assist chip exactly.
 */
@Suppress("CognitiveComplexMethod")
@Composable
@JvmName("getElevatedAssistChipColors")
internal fun getElevatedAssistChipColors(
    containerColor: Color = ConstellationTheme.colors.chip.bgElevated,
    labelColor: Color = ConstellationTheme.colors.chip.label,
    leadingIconContentColor: Color = ConstellationTheme.colors.chip.icon,
    trailingIconContentColor: Color = ConstellationTheme.colors.chip.icon,
    disabledContainerColor: Color = ConstellationTheme.colors.chip.bgDisabled,
    disabledLabelColor: Color = ConstellationTheme.colors.chip.labelDisabled,
    disabledLeadingIconContentColor: Color = ConstellationTheme.colors.chip.iconDisabled,
    disabledTrailingIconContentColor: Color = ConstellationTheme.colors.chip.iconDisabled,
): ChipColors =
    AssistChipDefaults.assistChipColors(
        containerColor = containerColor,
        labelColor = labelColor,
        leadingIconContentColor = leadingIconContentColor,
        trailingIconContentColor = trailingIconContentColor,
        disabledContainerColor = disabledContainerColor,
        disabledLabelColor = disabledLabelColor,
        disabledLeadingIconContentColor = disabledLeadingIconContentColor,
        disabledTrailingIconContentColor = disabledTrailingIconContentColor,
    )

/**
 * Returns twelve colour slots; the chip picks among them at draw time from its enabled and
 * selected flags. Both disabledContainerColor and disabledSelectedContainerColor default to
 * chip.bgDisabled, so a disabled chip shows the same container whether or not it is selected. A
 * single iconColor covers both unselected icons, while selected leading and trailing icons both
 * default to chip.iconSelected.
 */
@Suppress("CognitiveComplexMethod")
@Composable
@JvmName("getFilterChipColors")
internal fun getFilterChipColors(
    containerColor: Color = ConstellationTheme.colors.chip.bg,
    labelColor: Color = ConstellationTheme.colors.chip.label,
    iconColor: Color = ConstellationTheme.colors.chip.icon,
    disabledContainerColor: Color = ConstellationTheme.colors.chip.bgDisabled,
    disabledLabelColor: Color = ConstellationTheme.colors.chip.labelDisabled,
    disabledLeadingIconColor: Color = ConstellationTheme.colors.chip.iconDisabled,
    disabledTrailingIconColor: Color = ConstellationTheme.colors.chip.iconDisabled,
    selectedContainerColor: Color = ConstellationTheme.colors.chip.bgSelected,
    disabledSelectedContainerColor: Color = ConstellationTheme.colors.chip.bgDisabled,
    selectedLabelColor: Color = ConstellationTheme.colors.chip.labelSelected,
    selectedLeadingIconColor: Color = ConstellationTheme.colors.chip.iconSelected,
    selectedTrailingIconColor: Color = ConstellationTheme.colors.chip.iconSelected,
): SelectableChipColors =
    FilterChipDefaults.filterChipColors(
        containerColor = containerColor,
        labelColor = labelColor,
        iconColor = iconColor,
        disabledContainerColor = disabledContainerColor,
        disabledLabelColor = disabledLabelColor,
        disabledLeadingIconColor = disabledLeadingIconColor,
        disabledTrailingIconColor = disabledTrailingIconColor,
        selectedContainerColor = selectedContainerColor,
        disabledSelectedContainerColor = disabledSelectedContainerColor,
        selectedLabelColor = selectedLabelColor,
        selectedLeadingIconColor = selectedLeadingIconColor,
        selectedTrailingIconColor = selectedTrailingIconColor,
    )

/** Default shape for chips */
@Composable
internal fun defaultChipShape(): Shape = ConstellationTheme.size.chip.shape

/** Default elevation for chips */
@Suppress("MagicNumber")
@Composable
internal fun defaultChipElevation(): Dp = ConstellationTheme.size.chip.elevation

/** Default text style for chips */
@Composable
internal fun defaultChipTextStyle(): TextStyle = ConstellationTheme.textStyle.body

/**
 * The border colour depends only on enabled: chip.border when true, chip.borderDisabled when
 * false. The width comes from chip.border in the size tokens and does not change with state.
 */
@Suppress("CognitiveComplexMethod")
@Composable
@JvmName("getAssistChipBorder")
internal fun getAssistChipBorder(enabled: Boolean): BorderStroke =
    AssistChipDefaults.assistChipBorder(
        enabled = enabled,
        borderColor = ConstellationTheme.colors.chip.border,
        disabledBorderColor = ConstellationTheme.colors.chip.borderDisabled,
        borderWidth = ConstellationTheme.size.chip.border,
    )

/**
 * Identical to getFilterChipColors except for the default unselected container, chip.bgElevated.
 * The selected and disabled containers keep the same tokens as the flat filter chip, so the
 * elevated and flat variants only look different while unselected and enabled.
 */
@Suppress("CognitiveComplexMethod")
@Composable
@JvmName("getElevatedFilterChipColors")
internal fun getElevatedFilterChipColors(
    containerColor: Color = ConstellationTheme.colors.chip.bgElevated,
    labelColor: Color = ConstellationTheme.colors.chip.label,
    iconColor: Color = ConstellationTheme.colors.chip.icon,
    disabledContainerColor: Color = ConstellationTheme.colors.chip.bgDisabled,
    disabledLabelColor: Color = ConstellationTheme.colors.chip.labelDisabled,
    disabledLeadingIconColor: Color = ConstellationTheme.colors.chip.iconDisabled,
    disabledTrailingIconColor: Color = ConstellationTheme.colors.chip.iconDisabled,
    selectedContainerColor: Color = ConstellationTheme.colors.chip.bgSelected,
    disabledSelectedContainerColor: Color = ConstellationTheme.colors.chip.bgDisabled,
    selectedLabelColor: Color = ConstellationTheme.colors.chip.labelSelected,
    selectedLeadingIconColor: Color = ConstellationTheme.colors.chip.iconSelected,
    selectedTrailingIconColor: Color = ConstellationTheme.colors.chip.iconSelected,
): SelectableChipColors =
    FilterChipDefaults.filterChipColors(
        containerColor = containerColor,
        labelColor = labelColor,
        iconColor = iconColor,
        disabledContainerColor = disabledContainerColor,
        disabledLabelColor = disabledLabelColor,
        disabledLeadingIconColor = disabledLeadingIconColor,
        disabledTrailingIconColor = disabledTrailingIconColor,
        selectedContainerColor = selectedContainerColor,
        disabledSelectedContainerColor = disabledSelectedContainerColor,
        selectedLabelColor = selectedLabelColor,
        selectedLeadingIconColor = selectedLeadingIconColor,
        selectedTrailingIconColor = selectedTrailingIconColor,
    )

/**
 * The stroke is chosen from the enabled and selected pair. When enabled and selected, it uses
 * chip.borderSelected at the size token chip.borderSelected. When enabled and unselected, it uses
 * chip.border at chip.border width. When disabled, it uses chip.borderDisabled whether or not the
 * chip is selected.
 */
@Suppress("CognitiveComplexMethod")
@Composable
@JvmName("getFilterChipBorder")
internal fun getFilterChipBorder(
    enabled: Boolean,
    selected: Boolean,
): BorderStroke =
    FilterChipDefaults.filterChipBorder(
        enabled = enabled,
        selected = selected,
        borderColor = ConstellationTheme.colors.chip.border,
        selectedBorderColor = ConstellationTheme.colors.chip.borderSelected,
        disabledBorderColor = ConstellationTheme.colors.chip.borderDisabled,
        disabledSelectedBorderColor = ConstellationTheme.colors.chip.borderDisabled,
        borderWidth = ConstellationTheme.size.chip.border,
        selectedBorderWidth = ConstellationTheme.size.chip.borderSelected,
    )

/** Wraps [content] in a [Box] padded at the end by the chip's end padding */
@Composable
internal fun EndPaddedBox(content: @Composable () -> Unit) {
    // The padding sits outside content and is added to it rather than replacing it. A trailing
    // icon therefore keeps its own size and gains trailingIconEndPadding of space on its end side,
    // which is the right side in left-to-right layouts.
    Box(
        modifier = Modifier.padding(end = ConstellationTheme.size.chip.trailingIconEndPadding),
    ) {
        // content is composed once inside the padded Box and takes the Box's default top-start
        // alignment.
        content()
    }
}

/** Wraps [content] in a [Box] padded at the start by the chip's start padding */
@Composable
internal fun StartPaddedBox(content: @Composable () -> Unit) {
    // Mirrors EndPaddedBox on the leading side, using leadingIconStartPadding, which is the left
    // side in left-to-right layouts, and also leaves the content's own size unchanged.
    Box(
        modifier = Modifier.padding(start = ConstellationTheme.size.chip.leadingIconStartPadding),
    ) {
        // Because the padding belongs to the wrapper, content's own modifier can set its size
        // without cancelling the inset.
        content()
    }
}
