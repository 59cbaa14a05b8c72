package com.dalvitro.mobile_sdk.local_data

import app.storage.PreferenceStorage

/**
 * save a boolean preference
 *
 * [key] - the key of the preference, combined with [appId] into the stored name
 * [appId] - the app id the preference belongs to
 * [value] - the value we want to save
 *
 */
internal class SaveBooleanPrefTask(
    private val storage: PreferenceStorage,
    private val key: StorageKey,
    private val appId: String,
    private val value: Boolean?
) {
    /**
     * Any exception, including from buildKey, is swallowed, so the caller gets no sign of a failed
     * write; null is passed on unchanged.
     */
    suspend fun run() {
        try {
            val application = storage.application
            val name = storage.buildKey(key.keyName, appId)
            storage.saveBoolean(application, name, value)
        } catch (e: Exception) {
        }
    }
}
