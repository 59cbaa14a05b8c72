package com.galdavo.mobile.composeui.postcontact

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.n
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.x_2
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import l0.ColorResourceLookup
import l0.StringResourceLookup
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
    // All-selected needs a non-empty list, so 0 of 0 stays unchecked. A selectedCount above
    // totalCount also leaves the box unchecked.
    val isAllSelected = selectedCount == totalCount && totalCount > 0
    
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.i()
    ) {
        // Checkbox
        Checkbox(
            checked = isAllSelected,
            onCheckedChange = { onSelectAllClick(it) },
            modifier = Modifier.n(24.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = ColorResourceLookup.colorResource(ColorRes.accent),
                uncheckedColor = ColorResourceLookup.colorResource(ColorRes.neutral),
                checkmarkColor = ColorResourceLookup.colorResource(ColorRes.onAccent)
            )
        )

        Spacer(modifier = Modifier.r(8.dp))

        // Select all label
        CustomFontText(
            text = StringResourceLookup.stringResource(StringRes.selectAllLabel),
            color = ColorResourceLookup.colorResource(ColorRes.primaryText),
            fontSize = 14.sp,
            fontWeight = x_2.d()
        )
        Spacer(modifier = Modifier.r(8.dp))
        
        // "|" separator
        CustomFontText(
            text = "|",
            color = ColorResourceLookup.colorResource(ColorRes.secondaryText),
            fontSize = 14.sp,
            fontWeight = x_2.d()
        )

        Spacer(modifier = Modifier.r(8.dp))

        // Selection count text
        CustomFontText(
            text = if (selectedCount == 1) "$selectedCount property selected" else "$selectedCount properties selected",
            color = ColorResourceLookup.colorResource(ColorRes.secondaryText),
            fontSize = 14.sp,
            fontWeight = x_2.d()
        )
    }
}
