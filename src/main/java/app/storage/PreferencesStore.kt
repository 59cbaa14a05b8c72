/*
 * Stores typed values in Android SharedPreferences, with one preferences file for each app id.
 * Every getter and setter first gets that file through getPreferences, which caches opened files
 * in a map guarded by a lock and reports a failure when no file can be obtained. Reads and writes
 * swallow any exception, so getters then return null and setters do nothing. Writes go through an
 * editor committed with apply, so they are written asynchronously.
 */
package app.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.session.MobileSdk
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.logger.FailureReportLambda
import com.dalvitro.mobile_sdk.logger.LogField
import common.Constants
import config.SdkConstants
import device.DeviceInfoCollector
import device.DeviceInfoFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.a1_2
import kotlinx.coroutines.launch
import org.json.JSONObject
import security.appinfo.AppInfoReader
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

class PreferencesStore(private val application: Application) : Storage {

    /**
     * Opened preferences keyed by app id, read and written only while lock is held.
     */
    private val preferencesCache = HashMap<String, SharedPreferences>()
    private val lock = ReentrantLock()

    /**
     * Removes every key in this app id's file; when no file is available it does nothing.
     */
    override fun clear(appId: String) {
        try {
            getPreferences(appId)?.edit()?.clear()?.apply()
        } catch (_: Exception) {
        }
    }

    override fun getBoolean(key: StorageKey, appId: String): Boolean? {
        try {
            val preferences = getPreferences(appId) ?: return null
            // A missing key yields false, not null, so null comes only from an unavailable file or
            // a thrown exception; getLong and getInt behave the same way with 0.
            return preferences.getBoolean(key.keyName, false)
        } catch (_: Exception) {
            return null
        }
    }

    override fun putBoolean(value: Boolean?, key: StorageKey, appId: String) {
        try {
            val preferences = getPreferences(appId) ?: return
            val editor = preferences.edit()
            // A null value removes the key instead of storing a default.
            value?.let {
                if (editor.putBoolean(key.keyName, it) == null) editor.remove(key.keyName)
            } ?: editor.remove(key.keyName)
            editor.apply()
        } catch (_: Exception) {
        }
    }

    override fun getLong(key: StorageKey, appId: String): Long? {
        try {
            val preferences = getPreferences(appId) ?: return null
            return preferences.getLong(key.keyName, 0)
        } catch (_: Exception) {
            return null
        }
    }

    override fun putLong(value: Long?, key: StorageKey, appId: String) {
        try {
            val preferences = getPreferences(appId) ?: return
            val editor = preferences.edit()
            value?.let {
                if (editor.putLong(key.keyName, it) == null) editor.remove(key.keyName)
            } ?: editor.remove(key.keyName)
            editor.apply()
        } catch (_: Exception) {
        }
    }

    override fun getInt(key: StorageKey, appId: String): Int? {
        try {
            val preferences = getPreferences(appId) ?: return null
            return preferences.getInt(key.keyName, 0)
        } catch (_: Exception) {
            return null
        }
    }

    override fun putInt(value: Int?, key: StorageKey, appId: String) {
        try {
            val preferences = getPreferences(appId) ?: return
            val editor = preferences.edit()
            value?.let {
                if (editor.putInt(key.keyName, it) == null) editor.remove(key.keyName)
            } ?: editor.remove(key.keyName)
            editor.apply()
        } catch (_: Exception) {
        }
    }

    override fun getString(key: StorageKey, appId: String): String? {
        try {
            val preferences = getPreferences(appId) ?: return null
            return preferences.getString(key.keyName, null)
        } catch (_: Exception) {
            return null
        }
    }

    override fun putString(value: String?, key: StorageKey, appId: String) {
        try {
            val preferences = getPreferences(appId) ?: return
            val editor = preferences.edit()
            // The Android editor treats a null string as removing the key, so this method needs no
            // separate null branch.
            editor.putString(key.keyName, value)
            editor.apply()
        } catch (_: Exception) {
        }
    }

    override fun getStringSet(key: StorageKey, appId: String): Set<String>? {
        try {
            val preferences = getPreferences(appId) ?: return null
            return preferences.getStringSet(key.keyName, null)
        } catch (_: Exception) {
            return null
        }
    }

    override fun putStringSet(value: Set<String>?, key: StorageKey, appId: String) {
        try {
            val preferences = getPreferences(appId) ?: return
            val editor = preferences.edit()
            // As in putString, a null set removes the key.
            editor.putStringSet(key.keyName, value)
            editor.apply()
        } catch (_: Exception) {
        }
    }

    /**
     * Returns the cached file for appId, or opens and caches it. Holding the lock stops two
     * threads from opening and inserting the same app id at once. Every return path unlocks before
     * it returns.
     */
    private fun getPreferences(appId: String): SharedPreferences? {
        lock.lock()
        preferencesCache[appId]?.let {
            lock.unlock()
            return it
        }
        // The file name comes from SdkConstants.storageName applied to the format string and
        // appId, and the file is opened in MODE_PRIVATE.
        application.getSharedPreferences(
            SdkConstants.storageName("com.dalvitro.mobile_sdk.%@", appId), Context.MODE_PRIVATE
        )?.let {
            preferencesCache[appId] = it
            lock.unlock()
            return it
        }
        // Reached only when no file was obtained. The lock is released before reporting, so the
        // report runs outside it.
        lock.unlock()
        val info = hashMapOf<String?, String?>(LogField.USER_INFO.fieldName to "failed to create storage")
        fireFailure(info)
        return null
    }

    // Reports the failure in the background once a label and an application are available.
    private fun fireFailure(userInfo: Map<String?, String?>) {
        // If either the label or the application is missing, the failure is dropped without any
        // report.
        val label = Constants.label ?: return
        val context = MobileSdk.application ?: return
        val userInfoJson = JSONObject()
        // putOpt skips any entry whose key or value is null.
        for ((key, value) in userInfo) userInfoJson.putOpt(key, value)
        val devInfoFactory = DeviceInfoFactory(null, DeviceInfoCollector())
        // The report is launched in a new scope and not awaited, so getPreferences returns null at
        // once while the report runs in the background.
        CoroutineScope(a1_2.a()).launch(
            block = FailureReportLambda(
                label,
                userInfoJson,
                devInfoFactory.create(context),
                AppInfoReader.readAppInfo(context)
            )
        )
    }
}
