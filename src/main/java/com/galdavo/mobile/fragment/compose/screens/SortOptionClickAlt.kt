/*
 * Holds one Sort value and hands it to onSortSelected each time the handler is invoked.
 */
package com.galdavo.mobile.fragment.compose.screens

import com.galdavo.mobile.enums.Sort

class SortOptionClickAlt(
    private val onSortSelected: (Sort) -> Unit,
    private val sort: Sort
) : () -> Unit {
    override fun invoke() {
        onSortSelected(sort)
    }
}
