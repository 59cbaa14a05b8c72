package com.dalvitro.mobile_sdk.local_data

import app.storage.PreferenceStorage

/**
 * save a long preference
 *
 * [key] - the key of the preference, combined with [appId] into the stored name
 * [appId] - the app id the preference belongs to
 * [value] - the value we want to save
 */
class SaveLongPrefTask(
    private val storage: PreferenceStorage,
    private val key: StorageKey,
    private val appId: String,
    private val value: Long?
) {
    /**
     * A thrown exception ends the task silently, leaving the caller unaware the write failed; a
     * null value is handed to saveLong unchanged.
     */
    suspend fun run() {
        try {
            val application = storage.application
            val name = storage.buildKey(key.keyName, appId)
            storage.saveLong(application, name, value)
        } catch (e : Exception) {
        }
    }
}
