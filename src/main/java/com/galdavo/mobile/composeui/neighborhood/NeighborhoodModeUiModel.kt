/*
 * Display data for one commute mode card; isSelected defaults to false.
 */
package com.galdavo.mobile.composeui.neighborhood

import com.galdavo.mobile.enums.CommuteModeType

data class NeighborhoodModeUiModel(
    val mode: CommuteModeType,
    val timeLabel: String,
    val hasRoute: Boolean,
    val isSelected: Boolean = false,
)
