/*
 * Renders one row with a select-all checkbox, a label, a separator and a count of selected
 * properties, all derived from the two counts the caller passes in. The checkbox state is computed
 * here and never stored, so the caller must update selectedCount after onSelectAllClick for the
 * box to change.
 */
package com.galdavo.mobile.composeui.postcontact

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.resources4.ColorRes
import app.resources4.CustomFontText
import app.resources4.StringRes

/**
 * Select All section component that displays checkbox with selection status
 */
@Composable
fun SelectAllSection(
    totalCount: Int,
    selectedCount: Int,
    onSelectAllClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The box is checked only when every item is selected and there is at least one item: 0 of 0
    // stays unchecked, 5 of 5 is checked, and 6 of 5 is unchecked.
    val isAllSelected = selectedCount == totalCount && totalCount > 0
    
    // Tapping passes the checkbox's next value to onSelectAllClick, so a checked box reports false
    // and an unchecked one, including 3 of 5, reports true.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Checkbox
        Checkbox(
            checked = isAllSelected,
            onCheckedChange = { onSelectAllClick(it) },
            modifier = Modifier.size(24.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(ColorRes.accent),
                uncheckedColor = colorResource(ColorRes.neutral),
                checkmarkColor = colorResource(ColorRes.onAccent)
            )
        )

        // Each 8.dp spacer keeps equal gaps between the checkbox, label, separator and count.
        Spacer(modifier = Modifier.width(8.dp))

        // Select all label
        CustomFontText(
            text = stringResource(StringRes.selectAllLabel),
            color = colorResource(ColorRes.primaryText),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
        Spacer(modifier = Modifier.width(8.dp))
        
        // "|" separator
        CustomFontText(
            text = "|",
            color = colorResource(ColorRes.secondaryText),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )

        // Singular wording is used only for exactly 1, so both 0 and 2 read as "properties".
        Spacer(modifier = Modifier.width(8.dp))

        // Selection count text
        CustomFontText(
            text = if (selectedCount == 1) "$selectedCount property selected" else "$selectedCount properties selected",
            color = colorResource(ColorRes.secondaryText),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
