/*
 * Persists typed settings for Storage callers in one Preferences DataStore, giving each value a
 * name made of a fixed prefix, the app id and the StorageKey's own key string. Every put and get
 * wraps a suspend DataStore call in runBlocking, so callers wait on the current thread until the
 * read or write finishes. Puts go through the Context write helpers, which store a value or delete
 * the name when it is null. Gets read one snapshot of the data flow, and clearAppPrefs deletes
 * every name under one app's prefix.
 */
package app.storage

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dalvitro.mobile_sdk.local_data.StorageKey
import formatting.TemplateFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class PreferenceStorage(val application: Application) : Storage {
    // DATA
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "com.dalvitro.mobile_sdk")

    override fun putString(value: String?, key: StorageKey, appId: String) =
        runBlocking {
            // A null value deletes the stored entry instead of writing one, so putString(null,
            // ...) is how callers clear a key.
            application.baseContext.writeString(buildKey(key.buildKey(), appId), value)
        }

    // FUNCTIONS : INT
    override fun putInt(value: Int?, key: StorageKey, appId: String) =
        runBlocking {
            application.baseContext.writeInt(buildKey(key.buildKey(), appId), value)
        }

    // FUNCTIONS : BOOLEAN
    override fun putBoolean(value: Boolean?, key: StorageKey, appId: String) =
        runBlocking {
            application.baseContext.writeBoolean(buildKey(key.buildKey(), appId), value)
        }

    // FUNCTIONS : LONG
    override fun putLong(value: Long?, key: StorageKey, appId: String) =
        runBlocking {
            application.baseContext.writeLong(buildKey(key.buildKey(), appId), value)
        }

    // FUNCTIONS : STRING SET
    override fun putStringSet(values: Set<String>?, key: StorageKey, appId: String) =
        runBlocking {
            application.baseContext.writeStringSet(buildKey(key.buildKey(), appId), values)
        }

    // FUNCTIONS : GET
    override fun getString(key: StorageKey, appId: String): String? =
        runBlocking {
            // first() takes the current snapshot of the data flow and stops collecting; a name
            // never written, or removed by a null put, yields null.
            application.baseContext.dataStore.data.first()[stringPreferencesKey(buildKey(key.buildKey(), appId))]
        }

    override fun getInt(key: StorageKey, appId: String): Int? =
        runBlocking {
            application.baseContext.dataStore.data.first()[intPreferencesKey(buildKey(key.buildKey(), appId))]
        }

    override fun getBoolean(key: StorageKey, appId: String): Boolean? =
        runBlocking {
            application.baseContext.dataStore.data.first()[booleanPreferencesKey(buildKey(key.buildKey(), appId))]
        }

    override fun getLong(key: StorageKey, appId: String): Long? =
        runBlocking {
            application.baseContext.dataStore.data.first()[longPreferencesKey(buildKey(key.buildKey(), appId))]
        }

    override fun getStringSet(key: StorageKey, appId: String): Set<String>? =
        runBlocking {
            application.baseContext.dataStore.data.first()[stringSetPreferencesKey(buildKey(key.buildKey(), appId))]
        }

    // FUNCTIONS : INTERNAL & HELPER
    override fun clearAppPrefs(appId: String) {
        runBlocking {
            // All removals happen inside one edit call, so they are applied as a single
            // transaction.
            application.baseContext.dataStore.edit { preferences ->
                preferences.asMap().forEach { (keyObj, _) ->
                    val keyString = keyObj.toString()

                    // belongs to this app
                    if (keyString.startsWith("com.dalvitro.mobile_sdk.$appId."))
                        // Matching uses the full prefix including the trailing dot, so clearing
                        // "A1" leaves "com.dalvitro.mobile_sdk.A10.token" in place; the entry is
                        // removed by its name through a string-typed key.
                        preferences.remove(stringPreferencesKey(keyString))
                }
            }
        }
    }

    // Stores the value under the key, or removes the key when the value is null
    private suspend fun Context.writeBoolean(key: String, value: Boolean?) {
        // edit returns the updated Preferences, never null, so the elvis branch runs only when
        // value itself is null; each call is a separate edit transaction.
        value?.let { newValue -> dataStore.edit { preferences -> preferences[booleanPreferencesKey(key)] = newValue } }
            ?: dataStore.edit { preferences -> preferences.remove(booleanPreferencesKey(key)) }
    }

    private suspend fun Context.writeInt(key: String, value: Int?) {
        value?.let { newValue -> dataStore.edit { preferences -> preferences[intPreferencesKey(key)] = newValue } }
            ?: dataStore.edit { preferences -> preferences.remove(intPreferencesKey(key)) }
    }

    private suspend fun Context.writeLong(key: String, value: Long?) {
        value?.let { newValue -> dataStore.edit { preferences -> preferences[longPreferencesKey(key)] = newValue } }
            ?: dataStore.edit { preferences -> preferences.remove(longPreferencesKey(key)) }
    }

    private suspend fun Context.writeString(key: String, value: String?) {
        value?.let { newValue -> dataStore.edit { preferences -> preferences[stringPreferencesKey(key)] = newValue } }
            ?: dataStore.edit { preferences -> preferences.remove(stringPreferencesKey(key)) }
    }

    private suspend fun Context.writeStringSet(key: String, values: Set<String>?) {
        // An empty set is still non-null, so it is stored as an empty set rather than removing the
        // key.
        values?.let { newValues -> dataStore.edit { preferences -> preferences[stringSetPreferencesKey(key)] = newValues } }
            ?: dataStore.edit { preferences -> preferences.remove(stringSetPreferencesKey(key)) }
    }

    // Build Key for DataStore in format of com.dalvitro.mobile_sdk.<appId>.<key>
    private fun buildKey(key: String, appId: String): String {
        // With app id "A1" and key "token", this gives "com.dalvitro.mobile_sdk.A1.token".
        // clearAppPrefs depends on this exact prefix.
        return TemplateFormatter.format("com.dalvitro.mobile_sdk.%@", appId) + "." + key
    }
}
