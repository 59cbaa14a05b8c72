package filterchip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ChipColors
import androidx.compose.material3.ChipElevation
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextOverflow
import app.theme4.debugHighlight

/**
 * A styled elevated assist chip with a single-line text label.
 *
 * @param onClick Called when the chip is clicked
 * @param label The text label to display
 * @param modifier Modifier for the chip
 * @param enabled Whether the chip is enabled for interaction
 * @param icon Optional leading icon (typically you would pass an icon composable)
 * @param trailingIcon Optional trailing icon (typically you would pass an icon composable)
 * @param shape Shape of the chip (defaults to the shape from ChipStyles)
 * @param colors Material 3 chip colors (defaults to styled colors from ChipStyles)
 * @param elevation Material 3 chip elevation (defaults to the elevated assist chip elevation)
 * @param border Material 3 chip border (defaults to the border from ChipStyles)
 * @param interactionSource Interaction source for the chip
 */
@Composable
fun StyledElevatedAssistChip(
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    shape: Shape = defaultChipShape(),
    colors: ChipColors = getElevatedAssistChipColors(),
    elevation: ChipElevation = elevatedAssistChipElevation,
    border: BorderStroke? = getAssistChipBorder(enabled),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Delegates to the slot overload, passing colors explicitly, so this overload's default of
    // elevatedAssistChipColors is used rather than the slot overload's
    // elevatedAssistChipSlotColors. The label is held to one line and ends in an ellipsis when too
    // long, so the chip keeps its single-line height.
    StyledElevatedAssistChip(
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
        leadingIcon = icon,
        trailingIcon = trailingIcon,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        interactionSource = interactionSource
    )
}

/**
 * A Composable content overload
 * 
 * @param onClick Called when the chip is clicked
 * @param label The label content to display
 * @param modifier Modifier for the chip
 * @param enabled Whether the chip is enabled for interaction
 * @param leadingIcon Optional leading icon (typically you would pass an icon composable)
 * @param trailingIcon Optional trailing icon (typically you would pass an icon composable)
 * @param shape Shape of the chip (defaults to the shape from ChipStyles)
 * @param colors Material 3 chip colors (defaults to styled colors from ChipStyles)
 * @param elevation Material 3 chip elevation (defaults to the elevated assist chip elevation)
 * @param border Material 3 chip border (defaults to the border from ChipStyles)
 * @param interactionSource Interaction source for the chip
 */
@Composable
fun StyledElevatedAssistChip(
    onClick: () -> Unit,
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    shape: Shape = defaultChipShape(),
    colors: ChipColors = getElevatedAssistChipColors(),
    elevation: ChipElevation = elevatedAssistChipElevation,
    border: BorderStroke? = getAssistChipBorder(enabled),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Each icon is wrapped in its ChipStyles holder only when given; a null icon stays null
    // instead of becoming a non-null lambda that draws nothing. The caller's modifier always
    // passes through debugHighlight first.
    androidx.compose.material3.AssistChip(
        onClick = onClick,
        label = label,
        modifier = modifier.debugHighlight(),
        enabled = enabled,
        leadingIcon = leadingIcon?.let { icon ->
            { StartPaddedBox(icon) }
        },
        trailingIcon = trailingIcon?.let { icon ->
            { EndPaddedBox(icon) }
        },
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        interactionSource = interactionSource
    )
}

/**
 * This has to be a getter rather than a stored value, because the AssistChipDefaults call is
 * composable and can only run inside composition.
 */
private val elevatedAssistChipElevation: ChipElevation
    /**
     * The getter runs again on every read, so each chip that relies on this default asks the theme
     * for its value anew.
     */
    @Composable get() = AssistChipDefaults.elevatedAssistChipElevation(
        elevation = defaultChipElevation(),
    )
