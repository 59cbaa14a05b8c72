/*
 * Opens the system dialer prefilled with a number. An extension marked by "x" is split off, and a
 * toast reminds the user to dial it, since ACTION_DIAL fills in only the base number. When no app
 * resolves the dial intent, the failure is logged and a dialog shows the unsplit number instead.
 */
package com.galdavo.mobile.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import logging.Logger
import resources.CommonStringIds

object PhoneTool {
    private val TAG = PhoneTool::class.java.simpleName

    @SuppressLint("QueryPermissionsNeeded")
    @JvmStatic
    fun dialNumber(hostActivity: Activity?, phoneNumber: String?) {
        if (hostActivity == null || hostActivity.isFinishing) return

        // For "555-1234x42" the split gives first "555-1234", which goes into the tel: URI, and
        // second "42", which goes into the toast.
        val pair = StringTool.parsePhoneNumberAndExtension(phoneNumber.orEmpty(), "x")

        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${pair.first}"))

        // Check that some app can handle the dial intent
        val pm = hostActivity.packageManager
        // Resolving first keeps startActivity from throwing ActivityNotFoundException on devices
        // that have no dialer.
        val dialResolveInfo =
            pm.queryIntentActivities(dial, PackageManager.MATCH_DEFAULT_ONLY)

        if (dialResolveInfo.isNotEmpty()) {
            if (!StringTool.isEmpty(pair.second)) {
                Toast.makeText(
                    hostActivity,
                    "Please dial extension " + pair.second + " when prompted.",
                    Toast.LENGTH_LONG
                ).show()
            }
            hostActivity.startActivity(dial)
        } else {
            Logger.error(TAG, "unable to make phone call")
            AlertDialog.Builder(hostActivity)
                .setMessage(hostActivity.getString(CommonStringIds.dialPhoneMessage, phoneNumber))
                .setNegativeButton(android.R.string.ok, null)
                .setCancelable(true)
                .create()
                .show()
        }
    }
}
