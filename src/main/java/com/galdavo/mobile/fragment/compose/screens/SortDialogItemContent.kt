/*
 * Renders one row of a sort-choice lazy list from the list of sorts, the current sort and a
 * selection callback, with the caller passing the item scope and index.
 */
package com.galdavo.mobile.fragment.compose.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galdavo.mobile.enums.Sort

import text.LabelText

class SortDialogItemContent(
    private val items: List<Sort>,
    private val onSortSelected: (Sort) -> Unit,
    private val currentSort: Sort
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // An index outside items throws.
        val sort = items[index]

        // Both the whole row and the radio button call onSortSelected, so a tap anywhere on the
        // row picks this sort.
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable {
                    onSortSelected(sort)
                }
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A button shows as selected only when this sort equals currentSort, and a tap does
            // not change currentSort, so the caller must rebuild this with the new value.
            RadioButton(
                selected = sort == currentSort,
                onClick = { onSortSelected(sort) }
            )

            Spacer(
                modifier = Modifier.width(8.dp)
            )

            LabelText(sort.label)
        }
    }
}
