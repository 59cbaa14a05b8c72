package com.dalvitro.mobile_sdk.local_data

import app.storage.PreferenceStorage

/**
 * save a string preference
 *
 * [key] - the key of the preference, combined with [appId] into the stored name
 * [appId] - the app id the preference belongs to
 * [value] - the value we want to save
 */
internal class SaveStringPrefTask(
    private val storage: PreferenceStorage,
    private val key: StorageKey,
    private val appId: String,
    private val value: String?
) {
    /**
     * Errors from the storage are caught and dropped, so a failed write is never reported to the
     * caller; null reaches saveString unchanged.
     */
    suspend fun run() {
        try {
            val application = storage.application
            val name = storage.buildKey(key.keyName, appId)
            storage.saveString(application, name, value)
        } catch (e: Exception) {
        }
    }
}
