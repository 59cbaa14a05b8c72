/*
 * Routes string reads and writes to whichever Storage has been assigned, and moves stored values
 * from another Storage into it. storage and application are lateinit, so storage must be set
 * before any call here, or Kotlin throws UninitializedPropertyAccessException. migrate runs only
 * while the source's STORAGE_ENABLED flag under the "PXSDK" id is true. It then copies each key
 * for each given app id and finally clears those apps from the source.
 */
package app.storage

import android.app.Application
import com.dalvitro.mobile_sdk.local_data.StorageKey
import com.dalvitro.mobile_sdk.local_data.ValueType
import kotlin.NoWhenBranchMatchedException

object StorageAccess {
    lateinit var storage: Storage
    lateinit var application: Application

    fun putString(value: String?, key: StorageKey, appId: String) {
        storage.putString(value, key, appId)
    }

    fun getString (key: StorageKey, appId: String): String? {
        return storage.getString(key, appId)
    }

    fun migrate(source: Storage, appIds: ArrayList<String>) {

        // A missing flag counts as false, so a source that never set it is not migrated.
        val storageEnabled = source.getBoolean(StorageKey.STORAGE_ENABLED, "PXSDK")
        if (storageEnabled ?: false) {
            // The flag is cleared before any copying, so a later call with the same source skips
            // the copy.
            source.putBoolean(false, StorageKey.STORAGE_ENABLED, "PXSDK")

            for (key in StorageKey.values()) {
                for (appId in appIds) {
                    // value type of each key, by its position in StorageKey
                    val type = when (key.ordinal) {
                        0, 3 -> ValueType.BOOLEAN
                        1, 4, 6, 7, 8, 9, 14, 15 -> ValueType.STRING
                        2 -> ValueType.LONG
                        5 -> ValueType.INT
                        10 -> ValueType.SET_STRING
                        11 -> ValueType.STRING
                        12 -> ValueType.BOOLEAN
                        13 -> ValueType.STRING
                        else -> throw NoWhenBranchMatchedException()
                    }

                    when (type) {
                        ValueType.STRING -> {
                            val value = source.getString(key, appId)
                            value?.let { storage.putString(it, key, appId) }
                            // Only non-null values are copied, and the source entry is then
                            // written as null, which in PreferenceStorage deletes it.
                            source.putString(null, key, appId)
                        }
                        ValueType.INT -> {
                            val value = source.getInt(key, appId)
                            value?.let { storage.putInt(it, key, appId) }
                            source.putInt(null, key, appId)
                        }
                        ValueType.LONG -> {
                            val value = source.getLong(key, appId)
                            value?.let { storage.putLong(it, key, appId) }
                            source.putLong(null, key, appId)
                        }
                        ValueType.BOOLEAN -> {
                            val value = source.getBoolean(key, appId)
                            value?.let { storage.putBoolean(it, key, appId) }
                            source.putBoolean(null, key, appId)
                        }
                        ValueType.SET_STRING -> {
                            val value = source.getStringSet(key, appId)
                            value?.let { storage.putStringSet(it, key, appId) }
                            source.putStringSet(null, key, appId)
                        }
                    }
                }
            }

            for (appID in appIds) {
                // Called once per app id after all keys are copied, to drop whatever the source
                // still holds for that app.
                source.clearAppPrefs(appID)
            }
        }
    }
}
