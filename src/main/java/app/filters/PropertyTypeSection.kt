/*
 * Renders a property-type filter as two rows of buttons whose labels and clicks map to fixed
 * positions 0 to 7 of the options list, so that list needs at least eight entries. Every click
 * edits the caller's selectedOptions set in place and then passes that same set instance to
 * onOptionSelected, not a copy. Position 0 clears the selection, position 1 toggles positions 1 to
 * 3 as one group, and positions 4 to 7 each toggle their own entry.
 */
package app.filters

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galdavo.mobile.enums.PropertyType

import resources.ResourceIds

/**
 * Both rows get the caller's modifier and are emitted without a wrapping container, so the parent
 * layout decides how they are placed.
 */
@Composable
fun PropertyFilterSegmentedButtons(
    options: List<PropertyType?>,
    selectedOptions: MutableSet<PropertyType?>,
    onOptionSelected: (MutableSet<PropertyType?>) -> Unit,
    modifier: Modifier = Modifier,
) {
   Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 2.dp,
                    vertical = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // A null entry at a position is labelled with the shared "all" string; otherwise this
            // button shows the raw displayName, and the buttons for positions 4 to 7 capitalize
            // it.
            FilterButton(
                label = if (options[0] == null) stringResource(ResourceIds.allLabel)
                else "${options[0]?.displayName}",

                isSelected = selectedOptions.contains(options[0]),
                onClick = {
                    // Clear all selections
                    selectedOptions.clear()
                    onOptionSelected(selectedOptions)
                },
                modifier = Modifier.weight(1f),
            )

            // Only options[1] drives this button's highlight, even though a click changes three
            // entries.
            FilterButton(
                label = if (options[1] == null) stringResource(ResourceIds.allLabel)
                else stringResource(ResourceIds.otherLabel),

                isSelected = selectedOptions.contains(options[1]),
                onClick = {

                    // Toggle options 1 to 3 together as one group
                    if (selectedOptions.contains(options[1]) && selectedOptions.contains(options[2]) && selectedOptions.contains(options[3])){
                        selectedOptions.remove(options[1])
                        selectedOptions.remove(options[2])
                        selectedOptions.remove(options[3])
                    }else {
                        selectedOptions.add(options[1])
                        selectedOptions.add(options[2])
                        selectedOptions.add(options[3])
                    }
                    onOptionSelected(selectedOptions)
                },
                modifier = Modifier.weight(1f),
            )

            // Single-entry toggle: a click removes options[4] when it is present, adds it
            // otherwise, then reports the set.
            FilterButton(
                label = if (options[4] == null) stringResource(ResourceIds.allLabel)
                else capitalize("${options[4]?.displayName}"),

                isSelected = selectedOptions.contains(options[4]),
                onClick = {
                    if (selectedOptions.contains(options[4])){
                        selectedOptions.remove(options[4])
                    }else {
                        selectedOptions.add(options[4])
                    }
                    onOptionSelected(selectedOptions)
                },
                modifier = Modifier.weight(1f),
            )
        }

    // Second row
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 2.dp,
                vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Same single-entry toggle as options[4], applied to options[5].
        FilterButton(
            label = if (options[5] == null) stringResource(ResourceIds.allLabel)
            else capitalize("${options[5]?.displayName}"),

            isSelected = selectedOptions.contains(options[5]),
            onClick = {
                if (selectedOptions.contains(options[5])){
                    selectedOptions.remove(options[5])
                }else {
                    selectedOptions.add(options[5])
                }
                onOptionSelected(selectedOptions)
            },
            modifier = Modifier.weight(1f),
        )

        // Same single-entry toggle, applied to options[6].
        FilterButton(
            label = if (options[6] == null) stringResource(ResourceIds.allLabel)
            else capitalize("${options[6]?.displayName}"),

            isSelected = selectedOptions.contains(options[6]),
            onClick = {
                if (selectedOptions.contains(options[6])){
                    selectedOptions.remove(options[6])
                }else {
                    selectedOptions.add(options[6])
                }
                onOptionSelected(selectedOptions)
            },
            modifier = Modifier.weight(1f),
        )

        // Same single-entry toggle, applied to options[7], the last position this composable
        // reads.
        FilterButton(
            label = if (options[7] == null) stringResource(ResourceIds.allLabel)
            else capitalize("${options[7]?.displayName}"),

            isSelected = selectedOptions.contains(options[7]),
            onClick = {
                if (selectedOptions.contains(options[7])){
                    selectedOptions.remove(options[7])
                }else {
                    selectedOptions.add(options[7])
                }
                onOptionSelected(selectedOptions)
            },
            modifier = Modifier.weight(1f),
        )
    }
}
