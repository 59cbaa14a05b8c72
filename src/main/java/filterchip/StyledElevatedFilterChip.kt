/*
 * Wraps Material 3's ElevatedFilterChip in two overloads. The String overload builds a
 * single-line, ellipsized Text slot and delegates to the slot overload, which takes a composable
 * label. The slot overload turns the icon parameters into padded leading and trailing slots and
 * passes everything else through unchanged. Defaults for shape, colors, elevation and border come
 * from shared helpers, and the elevation helper here feeds defaultChipElevation into
 * FilterChipDefaults. A private preview keeps its own selected state and flips it on each click.
 */
package filterchip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ElevatedFilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.SelectableChipElevation
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import app.theme4.debugHighlight

@Preview(showBackground = false)
@Composable
private fun StyledElevatedFilterChipPreview() {
    // The toggled value is held in remember so it survives recomposition; the chip itself keeps no
    // selection state and shows only what it is given.
    var selected by remember { mutableStateOf(false) }

    StyledElevatedFilterChip(
        selected = selected,
        onClick = { selected = !selected },
        label = "Elevated Filter",
        enabled = true
    )
}

/**
 * Every argument is forwarded explicitly, so the slot overload's defaults never apply on this
 * path. In particular, this border default keeps getFilterChipBorder for an enabled, unselected
 * chip, where the slot overload's own default would give null.
 */
@Composable
fun StyledElevatedFilterChip(
    selected: Boolean,
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    selectedIcon: Boolean? = null,
    shape: Shape = defaultChipShape(),
    colors: SelectableChipColors = getElevatedFilterChipColors(),
    elevation: SelectableChipElevation = getElevatedFilterChipElevation(),
    border: BorderStroke? = getFilterChipBorder(enabled, selected),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // maxLines = 1 with Ellipsis means a long label is cut with an ellipsis and never wraps to a
    // second row.
    StyledElevatedFilterChip(
        selected = selected,
        onClick = onClick,
        label = {
            Text(
                text = label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = defaultChipTextStyle()
            )
        },
        modifier = modifier,
        enabled = enabled,
        leadingIcon = leadingIcon,
        selectedIcon = selectedIcon,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        interactionSource = interactionSource
    )
}

/**
 * selectedIcon has three states: null leaves out the trailing icon, while true or false shows
 * FilterChipTrailingIcon with that value as checked, independent of selected.
 */
@Composable
fun StyledElevatedFilterChip(
    selected: Boolean,
    onClick: () -> Unit,
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    selectedIcon: Boolean? = null,
    shape: Shape = defaultChipShape(),
    colors: SelectableChipColors = getElevatedFilterChipColors(),
    elevation: SelectableChipElevation = getElevatedFilterChipElevation(),
    // An enabled chip that is not selected has no border
    border: BorderStroke? = if (!selected && enabled) null else getFilterChipBorder(enabled, selected),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The caller's modifier always goes through debugHighlight before reaching the chip.
    val shadowModifier = modifier.debugHighlight()

    // Each icon lambda is wrapped in its padded box only when the caller supplied one. A null icon
    // stays null, so ElevatedFilterChip gets no slot for it.
    ElevatedFilterChip(
        selected = selected,
        onClick = onClick,
        label = label,
        modifier = shadowModifier,
        enabled = enabled,
        leadingIcon = if (leadingIcon != null) { { StartPaddedBox { leadingIcon() } } } else null,
        trailingIcon = if (selectedIcon != null) { { EndPaddedBox { FilterChipTrailingIcon(checked = selectedIcon) } } } else null,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        interactionSource = interactionSource
    )
}

@Composable
private fun getElevatedFilterChipElevation(): SelectableChipElevation {
    // Only the base elevation is overridden; the other parameters of elevatedFilterChipElevation
    // keep their FilterChipDefaults values.
    return FilterChipDefaults.elevatedFilterChipElevation(
        elevation = defaultChipElevation()
    )
}
