package com.galdavo.mobile.composeui.neighborhood

import androidx.compose.ui.platform.SoftwareKeyboardController

import com.galdavo.mobile.api.data.GaldaVoPlace

internal class SuggestionSelectAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val onSuggestionSelected: (GaldaVoPlace) -> Unit,
    private val place: GaldaVoPlace,
) : () -> Unit {
    /**
     * The keyboard, if present, is hidden before the callback gets the place.
     */
    override fun invoke() {
        keyboardController?.hide()
        onSuggestionSelected(place)
    }
}
