package com.galdavo.mobile.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.galdavo.mobile.api.data.ListingPreview

import app.resources4.StringRes

/**
 * Shows or hides the "total monthly price" label of a listing card and opens the listing's
 * tooltip text when the label is tapped.
 */
object TmpLabelHandler {

    private const val TOOLTIP_KEY = "listing"

    /**
     * The label shows only when the listing has a total monthly price; its text is the listing's
     * description text. With showInfoIcon an info icon of iconSizeDp stands after the text.
     */
    @JvmStatic
    @JvmOverloads
    fun handleTmpLabelVisibility(
        activity: Activity,
        textView: TextView,
        listingPreview: ListingPreview,
        showInfoIcon: Boolean = true,
        textSizeSp: Float = 12f,
        iconSizeDp: Float = 12f
    ) {
        val info = listingPreview.totalMonthlyPriceDisplayInfo
        if (!listingPreview.hasTotalMonthlyPrice || info == null) {
            textView.visibility = View.GONE
            textView.setOnClickListener(null)
            return
        }
        textView.visibility = View.VISIBLE
        textView.text = if (StringTool.isEmpty(info.descriptionText)) activity.getString(StringRes.totalMonthlyPriceNote) else info.descriptionText
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        val icon = if (showInfoIcon) ContextCompat.getDrawable(activity, com.galdavo.mobile.R.drawable.ic_info) else null
        icon?.let {
            val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSizeDp, activity.resources.displayMetrics).toInt()
            it.setBounds(0, 0, size, size)
        }
        textView.setCompoundDrawablesRelative(null, null, icon, null)
        val tooltip = info.tooltipTexts?.get(TOOLTIP_KEY)
        textView.setOnClickListener(if (tooltip.isNullOrBlank()) null else View.OnClickListener { showTotalMonthlyCostDialog(activity, tooltip) })
    }

    @JvmStatic
    fun showTotalMonthlyCostDialog(context: Context, tooltip: String) {
        AlertDialog.Builder(context)
            .setMessage(tooltip)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
