/*
 * Relays a confirmation dialog's answer to CommuteDetailsActivity: confirming clears the commute
 * filter, hides search results and fetches again by location, while declining only hides the
 * results.
 */
package com.galdavo.mobile.activity

import com.galdavo.mobile.dialog.ConfirmationDialog

class CommuteConfirmListener(private val activity: CommuteDetailsActivity) : ConfirmationDialog.ConfirmationDialogListener {
    override fun onDialogPositiveClick() {
        activity.resetCommuteFilterFromListener()
        activity.hideSearchResultsFromListener()
        activity.checkLocationAndFetchFromListener(true)
    }

    override fun onDialogNegativeClick() {
        activity.hideSearchResultsFromListener()
    }
}
