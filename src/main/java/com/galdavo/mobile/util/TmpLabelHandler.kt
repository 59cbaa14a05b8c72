package com.galdavo.mobile.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.galdavo.mobile.R

/**
 * The "total monthly price" label of a listing card: its tap shows the listing's price tooltip.
 */
object TmpLabelHandler {

    /** Shows the total-monthly-cost explanation in a dialog with one button that closes it. */
    fun showTotalMonthlyCostDialog(context: Context, tooltip: String) {
        AlertDialog.Builder(context)
            .setTitle(R.string.total_monthly_price)
            .setMessage(tooltip)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
