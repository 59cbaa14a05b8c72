/*
 * Writes value under a boolean key named valueKey; preferences must be assigned before edit, or
 * the lateinit access throws.
 */
package com.dalvitro.mobile_sdk.local_data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class PutBooleanEdit(private val valueKey: String, private val value: Boolean){
    lateinit var preferences: MutablePreferences

    fun edit(){
        preferences[booleanPreferencesKey(valueKey)] = value
    }
}
