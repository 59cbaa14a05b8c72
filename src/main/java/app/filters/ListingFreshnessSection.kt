/*
 * Draws a full-width row of equally weighted freshness buttons, one per option in list order, with
 * 12sp text. CreatedWithinSection passes every argument unchanged to
 * ListingFreshnessFilterSegmentedButtons, so both draw the same row. A tap hands the option to
 * onOptionSelected, and the highlight follows whatever freshness the caller passes back. A null
 * freshness leaves every button unselected.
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
import androidx.compose.ui.unit.sp
import com.galdavo.mobile.enums.ListingFreshness
import resources.ResourceIds

@Composable
fun CreatedWithinSection(
    options: List<ListingFreshness>,
    freshness: ListingFreshness?,
    onOptionSelected: (ListingFreshness) -> Unit,
    modifier: Modifier = Modifier,
) {
    ListingFreshnessFilterSegmentedButtons(
        options = options,
        freshness = freshness,
        onOptionSelected = onOptionSelected,
        modifier = modifier,
    )
}

@Composable
fun ListingFreshnessFilterSegmentedButtons(
    options: List<ListingFreshness>,
    freshness: ListingFreshness?,
    onOptionSelected: (ListingFreshness) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        options.forEach { option ->
            val label = when (option.label) {
                "All" -> stringResource(ResourceIds.allLabel)
                else -> option.label
            }
            FilterButton(
                label = label,
                isSelected = option == freshness,
                textSize = 12.sp,
                onClick = { onOptionSelected(option) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}
