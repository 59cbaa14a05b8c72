/*
 * Confirmation dialog listener tied to one clicked view: confirming clears the commute filter and
 * hides search results, then passes that same view to onPlaceViewClicked, while declining only
 * hides results.
 */
package com.galdavo.mobile.activity

import android.view.View
import com.galdavo.mobile.dialog.ConfirmationDialog

class CommuteConfirmWithViewListener(
    private val activity: CommuteDetailsActivity,
    private val view: View
) : ConfirmationDialog.ConfirmationDialogListener
{
    override fun onDialogPositiveClick() {
        activity.resetCommuteFilterFromListener()
        activity.hideSearchResultsFromListener()
        activity.onPlaceViewClicked(view)
    }

    override fun onDialogNegativeClick() {
        activity.hideSearchResultsFromListener()
    }
}
