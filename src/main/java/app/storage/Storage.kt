package app.storage

import com.dalvitro.mobile_sdk.local_data.StorageKey

/** Keyed storage of the SDK's values, one namespace per app id. */
interface Storage {
    fun getString(key: StorageKey, appId: String): String?

    fun putString(value: String?, key: StorageKey, appId: String)

    operator fun get(key: StorageKey, appId: String): String? = getString(key, appId)

    fun put(value: String?, key: StorageKey, appId: String) = putString(value, key, appId)

    fun save(value: String?, key: StorageKey, appId: String) = putString(value, key, appId)

    companion object {
        /** The storage of the started client. */
        lateinit var storage: Storage
    }
}
