/*
 * Binds one Sort value into a no-argument click handler that passes it to onSortSelected.
 */
package com.galdavo.mobile.fragment.compose.screens

import com.galdavo.mobile.enums.Sort

class SortOptionClick(
    private val onSortSelected: (Sort) -> Unit,
    private val sort: Sort
) : () -> Unit {
    override fun invoke() {
        onSortSelected(sort)
    }
}
