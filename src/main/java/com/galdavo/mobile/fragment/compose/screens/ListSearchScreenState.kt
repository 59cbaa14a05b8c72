/*
 * Enumerates the six states the list search screen can be in.
 */
package com.galdavo.mobile.fragment.compose.screens

enum class ListSearchScreenState {
    Loading,
    Results,
    TooRestrictiveFilters,
    SparseArea,
    WidenArea,
    Error
}
