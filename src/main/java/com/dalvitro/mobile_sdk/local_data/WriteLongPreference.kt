/*
 * Stores the fixed Long value under key in the MutablePreferences it is handed as a suspending
 * edit block.
 */
package com.dalvitro.mobile_sdk.local_data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

internal class WriteLongPreference(
	private val key: String,
	private val value: Long,
) : suspend (MutablePreferences) -> Unit {
	override suspend fun invoke(preferences: MutablePreferences) {
		// Assignment replaces any value already stored under this key.
		preferences[longPreferencesKey(key)] = value
	}
}
