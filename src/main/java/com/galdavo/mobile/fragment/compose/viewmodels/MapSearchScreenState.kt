/*
 * Names the five states a map search screen can be in.
 */
package com.galdavo.mobile.fragment.compose.viewmodels

enum class MapSearchScreenState {
    Loading,
    Results,
    SparseArea,
    TooRestrictive,
    Error,
}
