/*
 * Removes the int entry named valueKey; preferences must be assigned before edit, or the lateinit
 * access throws.
 */
package com.dalvitro.mobile_sdk.local_data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

class RemoveIntEdit(private val valueKey: String){
    lateinit var preferences: MutablePreferences

    fun edit(){
        preferences.remove(intPreferencesKey(valueKey))
    }
}
