/*
 * Lets the user switch the analytics environment between production and staging, with the two
 * write keys shown as the choices. The current environment decides which key starts selected. Each
 * tap only records an index in checkedItem. OK maps that index to an environment, applies it,
 * copies the device identifier to the clipboard and closes the dialog, while Cancel just closes
 * it. Index 0 means production and any other index means staging, both here and in
 * getCheckedItemIndex.
 */
package com.galdavo.mobile.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.galdavo.mobile.enums.AnalyticsEnvironment
import com.galdavo.mobile.util.DeviceTool
import com.galdavo.mobile.util.analytics.ZGAnalyticsTool
import com.galvedex.android.zganalytics.internal.Utils

import resources.ResourceIds

import logging.Logger

import resources.CommonStringIds

import res.StyleIds

class ZettingzDialogFragment: DialogFragment() {

    /**
     * Index into writeKeys; it is written on each tap and read when OK is pressed.
     */
    private var checkedItem = 0
    private val simpleTag = ZettingzDialogFragment::class.java.simpleName
    /**
     * The order must match the index mapping, with production at 0 and staging at 1.
     */
    private val writeKeys = arrayOf(
        AnalyticsEnvironment.PRODUCTION.writeKey,
        AnalyticsEnvironment.STAGING.writeKey
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Seeded from the current environment, so pressing OK without a tap re-applies that
        // environment.
        checkedItem = getCheckedItemIndex()
        return AlertDialog.Builder(requireContext(), StyleIds.zettingzDialog)
            .setTitle(getString(ResourceIds.zettingzDialogTitle))
            .setSingleChoiceItems(writeKeys, getCheckedItemIndex()) { _, i ->
                Logger.log(simpleTag, "Selected writeKey is ${writeKeys[i]}.")
                // Records the choice only; nothing is applied until OK is pressed.
                checkedItem = i
            }
            .setPositiveButton(getString(CommonStringIds.ok)) { _, _ ->
                val analyticsEnvironment = when (checkedItem) {
                    // Any index other than 0 maps to staging.
                    0 -> AnalyticsEnvironment.PRODUCTION
                    else -> AnalyticsEnvironment.STAGING
                }
                ZGAnalyticsTool.updateAnalyticsEnvironment(requireContext(), analyticsEnvironment)
                Logger.log(simpleTag, "Initializing ClickStream with ${writeKeys[checkedItem]}")
                // After the switch, puts the value of DeviceTool.getsID() on the clipboard under
                // the label "guid".
                copyGuidToClipboard(requireContext())
                dismiss()
            }
            .setNegativeButton(getString(CommonStringIds.cancel)) { _, _ ->
                Logger.log(simpleTag, "Cancel button clicked.")
                dismiss()
            }
            .create()
    }

    companion object {

        /**
         * The full class name, which differs from simpleTag, the name used in the log lines.
         */
        const val TAG = "com.galdavo.mobile.dialog.ZettingzDialogFragment"

        fun copyGuidToClipboard(context: Context) {
            val clipboard = Utils.getSystemService(context, Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("guid", DeviceTool.getsID())
            clipboard.setPrimaryClip(clipData)
        }

        /**
         * Any environment other than PRODUCTION maps to 1, which preselects the staging key.
         */
        fun getCheckedItemIndex(): Int {
            return when (ZGAnalyticsTool.currentEnvironment) {
                AnalyticsEnvironment.PRODUCTION -> 0
                else -> 1
            }
        }

    }
}
