/*
 * Draws a full-width row of equally weighted bath buttons, one per option in list order, and
 * highlights the one equal to bath; a null bath highlights none. A tap hands its Bath to
 * onOptionSelected. The row keeps no selection state, so the caller must pass the choice back as
 * bath for the highlight to move.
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.galdavo.mobile.enums.Bath

@Composable
fun BathroomFilterSegmentedButtons(
    options: List<Bath>,
    bath: Bath?,
    onOptionSelected: (Bath) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 2.dp)
            .testTag("bathroom_filters_container"),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        options.forEach { option ->
            FilterButton(
                label = option.label,
                isSelected = option == bath,
                onClick = { onOptionSelected(option) },
                modifier = Modifier
                    .weight(1f)
                    .semantics(mergeDescendants = true) {
                        // Built from the lowercased enum name rather than the label.
                        // mergeDescendants makes this tag and the description apply to the whole
                        // button as one node.
                        testTag = "bathroom_button_${option.name.lowercase()}"
                        contentDescription = "Bathroom filter ${option.label}"
                    }
            )
        }
    }
}
