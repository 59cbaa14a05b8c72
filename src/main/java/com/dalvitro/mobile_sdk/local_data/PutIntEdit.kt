/*
 * Writes value under an int key named valueKey; preferences must be assigned before edit, or the
 * lateinit access throws.
 */
package com.dalvitro.mobile_sdk.local_data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

class PutIntEdit(private val valueKey: String, private val value: Int) {
    lateinit var preferences: MutablePreferences

    fun edit(){
        preferences[intPreferencesKey(valueKey)] = value
    }
}
