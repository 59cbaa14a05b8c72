/*
 * Answers runtime permission questions and builds the rationale dialog that asks for fine
 * location. The has* checks are one-shot queries against the given Context. The two dialog
 * builders differ only in their host, and each returns null when there is no usable activity.
 * Neither builder requests anything itself: the request happens only when the positive button is
 * tapped, so the grant or denial reaches the host's permission-result callback later, with request
 * code 12.
 */
package com.galdavo.mobile.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import resources.CommonStringIds

object PermissionTool {
    @JvmStatic
    fun isNotificationRuntimePermissionRequired(): Boolean {
        // From API 33 (T) the notification permission has to be requested at runtime
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    @JvmStatic
    fun hasReadPhoneStatePermission(context: Context): Boolean = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * From API 33 the POST_NOTIFICATIONS grant decides the answer. On older releases, where that
     * permission is not requested at runtime, the user's app-level notification switch is read
     * instead, and a missing NotificationManager yields false.
     */
    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean {
        if (isNotificationRuntimePermissionRequired()) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        }
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        return nm?.areNotificationsEnabled() ?: false

    }

    @JvmStatic
    fun hasGetAccountsPermission(context: Context): Boolean = ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED

    /**
     * Returns null for a null or finishing activity, so callers never show a dialog on a dying
     * window. The positive button calls ActivityCompat.requestPermissions, whose result comes back
     * to this activity's onRequestPermissionsResult. The negative button only dismisses.
     */
    @JvmStatic
    fun buildLocationRationalDialog(
        activity: Activity?,
        permissionRationalMessage: String
    ): AlertDialog? {
        if (activity == null || activity.isFinishing) return null

        return AlertDialog.Builder(activity)
            .setTitle(activity.getString(CommonStringIds.rationaleTitle))
            .setMessage(permissionRationalMessage)
            .setPositiveButton(activity.getString(CommonStringIds.positiveButton)) { _, _ ->
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    12
                )
            }
            .setNegativeButton(activity.getString(CommonStringIds.negativeButton), null)
            .create()
    }

    /**
     * The null-activity check makes the requireActivity call below unable to throw. The request
     * goes through the fragment, so the fragment's own result callback receives code 12.
     */
    @JvmStatic
    fun buildLocationRationalDialog(
        fragment: Fragment?,
        permissionRationalMessage: String
    ): AlertDialog? {
        if (fragment == null || fragment.activity == null) return null

        return AlertDialog.Builder(fragment.requireActivity())
            .setTitle(fragment.getString(CommonStringIds.rationaleTitle))
            .setMessage(permissionRationalMessage)
            .setPositiveButton(fragment.getString(CommonStringIds.positiveButton)) { _, _ ->
                fragment.requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    12
                )
            }
            .setNegativeButton(fragment.getString(CommonStringIds.negativeButton), null)
            .create()
    }
}
