package com.galdavo.mobile.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import java.util.UUID

/**
 * Facts about this device and this installation: ids, model, screen size, app version, and the
 * version code at the last successful push registration (kept in the global preferences, which a
 * logout does not clear).
 */
object DeviceTool {
    private const val PREF_KEY_UUID = "deviceUuid"
    private const val PREF_KEY_REGISTERED_VERSION_CODE = "registeredAppVersionCode"

    private val context: Context
        get() = GaldaVoApplication.getInstance()

    private val globalPreferences: SharedPreferences
        get() = context.getSharedPreferences(GaldaVoGlobalConstants.PREFS_GLOBAL, Context.MODE_PRIVATE)

    /** A random id made on first use and kept for the life of the installation. */
    @JvmStatic
    fun getUUID(): String {
        val preferences = globalPreferences
        var uuid = preferences.getString(PREF_KEY_UUID, null)
        if (uuid == null) {
            uuid = UUID.randomUUID().toString()
            preferences.edit().putString(PREF_KEY_UUID, uuid).apply()
        }
        return uuid
    }

    /** The device's secure id (ANDROID_ID), or the installation's UUID when there is none. */
    @JvmStatic
    fun getsID(): String {
        val secureId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return if (StringTool.isEmpty(secureId)) getUUID() else secureId
    }

    @JvmStatic
    fun getDeviceManufacturer(): String = Build.MANUFACTURER

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    @JvmStatic
    fun getUserAgent(): String = OkHttpClientUtil.getUserAgent(context)

    val userAgent: String
        @JvmName("userAgent") get() = getUserAgent()

    @JvmStatic
    fun getAppVersionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getAppVersionCode(): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /** True when the app version differs from the one of the last push registration. */
    @JvmStatic
    fun checkIfAppIsUpgraded(): Boolean =
        globalPreferences.getInt(PREF_KEY_REGISTERED_VERSION_CODE, -1) != getAppVersionCode()

    @JvmStatic
    fun setUpdatedAppVersionCode() {
        globalPreferences.edit().putInt(PREF_KEY_REGISTERED_VERSION_CODE, getAppVersionCode()).apply()
    }

    @JvmStatic
    fun getDeviceWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getDeviceDimensions(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}
