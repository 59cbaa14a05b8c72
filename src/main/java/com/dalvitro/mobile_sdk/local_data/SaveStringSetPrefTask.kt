package com.dalvitro.mobile_sdk.local_data

import app.storage.PreferenceStorage

/**
 * save a string set preference
 *
 * [key] - the key of the preference, combined with [appId] into the stored name
 * [appId] - the app id the preference belongs to
 * [values] - the value we want to save
 *
 */
internal class SaveStringSetPrefTask(
    private val storage: PreferenceStorage,
    private val key: StorageKey,
    private val appId: String,
    private val values: Set<String>?
) {
    /**
     * Any exception is swallowed, so the caller can't tell whether the set was written; a null set
     * is passed to saveStringSet unchanged.
     */
    suspend fun run() {
        try {
            val application = storage.application
            val name = storage.buildKey(key.keyName, appId)
            storage.saveStringSet(application, name, values)
        } catch (e: Exception) {

        }
    }
}
