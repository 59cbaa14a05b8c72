package app.storage

import android.app.Application
import android.content.Context
import com.dalvitro.mobile_sdk.local_data.StorageKey

/** Storage in one private SharedPreferences file per app id; a null value removes the key. */
class SharedPreferencesStorage(private val application: Application) : Storage {

    private fun preferences(appId: String) =
        application.getSharedPreferences("com.dalvitro.mobile_sdk.$appId", Context.MODE_PRIVATE)

    override fun getString(key: StorageKey, appId: String): String? =
        preferences(appId).getString(key.keyName, null)

    override fun putString(value: String?, key: StorageKey, appId: String) {
        preferences(appId).edit().putString(key.keyName, value).apply()
    }
}
