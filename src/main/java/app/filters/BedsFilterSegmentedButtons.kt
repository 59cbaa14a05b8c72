/*
 * Draws a full-width row of equally weighted bed-count buttons, where a null entry in options
 * stands for any count. Each button gets a label and a test tag. Tapping a button passes its
 * option, null included, to onOptionSelected. The caller must pass the choice back as bed to move
 * the highlight.
 */
package app.filters

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galdavo.mobile.enums.Bed
import resources.ResourceIds

/**
 * useExactNoOfBeds only affects labels, never tags. Unless it equals "true", a label such as "2" is
 * shown as "2+".
 */
@Composable
fun BedsFilterSegmentedButtons(
    options: List<Bed?>,
    bed: Bed?,
    onOptionSelected: (Bed?) -> Unit,
    modifier: Modifier = Modifier,
    useExactNoOfBeds: String? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        options.forEach { option ->
            // A null option stands for "any"; with "true" the labels show no "+" suffix
            val label = when (option) {
                null -> stringResource(ResourceIds.allLabel)
                else -> if (useExactNoOfBeds == "true") option.label else (option.label + "+")
            }
            // Named constants get fixed tags. Any other Bed falls back to its label, so a label
            // "5" gives bed_filter_5.
            val tag = when (option) {
                null -> "bed_filter_any"
                Bed.STUDIO -> "bed_filter_studio"
                Bed.ONE -> "bed_filter_one"
                Bed.TWO -> "bed_filter_two"
                Bed.THREE -> "bed_filter_three"
                Bed.FOUR -> "bed_filter_four"
                else -> "bed_filter_${option.label}"
            }
            FilterButton(
                label = label,
                isSelected = if (option == null) bed == null || bed == options[0] else option == bed,
                onClick = { onOptionSelected(option) },
                modifier = Modifier
                    .weight(1f)
                    .testTag(tag)
            )
        }
    }
}
