/*
 * A no-argument click handler that passes the stored model's mode to onModeSelected each time it
 * runs.
 */
package com.galdavo.mobile.composeui.neighborhood

import com.galdavo.mobile.enums.CommuteModeType

internal class ModeSelectAction(
    private val onModeSelected: (CommuteModeType) -> Unit,
    private val uiModel: NeighborhoodModeUiModel,
) : () -> Unit {
    override fun invoke() {
        onModeSelected(uiModel.mode)
    }
}
