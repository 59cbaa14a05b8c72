package com.dalvitro.mobile_sdk.local_data

import app.storage.PreferenceStorage

/**
 * save an integer preference
 *
 * [key] - the key of the preference, combined with [appId] into the stored name
 * [appId] - the app id the preference belongs to
 * [value] - the value we want to save
 */
class SaveIntegerPrefTask(
    private val storage: PreferenceStorage,
    private val key: StorageKey,
    private val appId: String,
    private val value: Int?
) {
    /**
     * Failures while building the name or saving are swallowed, so callers can't tell whether the
     * integer was written; null goes through as is.
     */
    suspend fun run() {
        try {
            val application = storage.application
            val name = storage.buildKey(key.keyName, appId)
            storage.saveInt(application, name, value)
        } catch (e : Exception) {
        }
    }
}
