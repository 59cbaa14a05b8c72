/*
 * For each StorageKey entry in declaration order, this picks a value type from the entry's
 * ordinal, then runs one DataStore edit. That edit passes a key named by scopedKeyName with
 * fileName to the preferences, with the key factory chosen by the type's ordinal.
 */
package com.dalvitro.mobile_sdk.local_data

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.f_2
import app.storage.PreferenceStorage

internal suspend fun writeAllPreferences(preferenceStorage: PreferenceStorage, fileName: String) {
    // Any exception ends the loop quietly, so later entries are skipped, but edits already
    // finished stay written.
    try {
        StorageKey.values().forEach {
            // The mapping depends on the enum's order, so reordering or adding StorageKey entries
            // changes it. An ordinal above 15 throws, which ends the loop.
            val type = when (it.ordinal) {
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

            // One edit per entry, with the key factory matching the entry's value type
            preferenceStorage.getDataStore(preferenceStorage.applicationContext).edit { preferences ->
                when (type.ordinal) {
                    // The type's ordinal selects one of five factories, and an ordinal above 4
                    // throws inside the edit.
                    0 -> preferences.h(f_2.g(preferenceStorage.scopedKeyName(it.keyName(), fileName)))
                    1 -> preferences.h(f_2.e(preferenceStorage.scopedKeyName(it.keyName(), fileName)))
                    2 -> preferences.h(f_2.f(preferenceStorage.scopedKeyName(it.keyName(), fileName)))
                    3 -> preferences.h(f_2.a(preferenceStorage.scopedKeyName(it.keyName(), fileName)))
                    4 -> preferences.h(f_2.h(preferenceStorage.scopedKeyName(it.keyName(), fileName)))
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    } catch (exception: Exception) {
        // Errors while editing the store are ignored
    }
}
