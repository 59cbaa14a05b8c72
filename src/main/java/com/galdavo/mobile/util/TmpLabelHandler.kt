package com.galdavo.mobile.util

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galdavo.mobile.R
import com.galdavo.mobile.api.data.ListingPreview

/**
 * The "total monthly price" label of the listing cards: shown only for listings that have a total
 * monthly price; a tap opens the listing's tooltip text in a dialog.
 */
object TmpLabelHandler {

    /**
     * With showDescription the label reads the listing's own description text (when it has one)
     * at descriptionTextSizeSp, else the plain label at textSizeSp.
     */
    @JvmStatic
    @JvmOverloads
    fun handleTmpLabelVisibility(activity: Activity, label: TextView, listingPreview: ListingPreview,
                                 showDescription: Boolean = false, textSizeSp: Float = 12f, descriptionTextSizeSp: Float = 12f) {
        if (!listingPreview.hasTotalMonthlyPrice) {
            label.visibility = View.GONE
            label.setOnClickListener(null)
            return
        }
        val info = listingPreview.totalMonthlyPriceDisplayInfo
        val description = info?.descriptionText
        val useDescription = showDescription && !description.isNullOrBlank()
        label.text = if (useDescription) description else activity.getString(R.string.total_monthly_price_label)
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (useDescription) descriptionTextSizeSp else textSizeSp)
        label.visibility = View.VISIBLE
        val tooltip = info?.tooltipTexts?.get("listing")
        label.setOnClickListener(if (tooltip.isNullOrBlank()) null else View.OnClickListener { showTotalMonthlyCostDialog(activity, tooltip) })
    }

    @JvmStatic
    fun showTotalMonthlyCostDialog(context: Context, text: String) {
        AlertDialog.Builder(context)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
