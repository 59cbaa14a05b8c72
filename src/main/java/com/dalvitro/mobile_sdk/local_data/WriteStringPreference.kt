/*
 * Stores the fixed String value under key in the MutablePreferences it is handed as a suspending
 * edit block.
 */
package com.dalvitro.mobile_sdk.local_data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class WriteStringPreference(
	private val key: String,
	private val value: String,
) : suspend (MutablePreferences) -> Unit {
	override suspend fun invoke(preferences: MutablePreferences) {
		// Assignment replaces any value already stored under this key.
		preferences[stringPreferencesKey(key)] = value
	}
}
