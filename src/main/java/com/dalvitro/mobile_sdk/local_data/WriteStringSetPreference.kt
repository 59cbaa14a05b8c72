/*
 * Stores the fixed string set under key in the MutablePreferences it is handed as a suspending
 * edit block.
 */
package com.dalvitro.mobile_sdk.local_data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

internal class WriteStringSetPreference(
	private val key: String,
	private val value: Set<String>,
) : suspend (MutablePreferences) -> Unit {
	override suspend fun invoke(preferences: MutablePreferences) {
		// Assignment replaces any set already stored under this key rather than merging with it.
		preferences[stringSetPreferencesKey(key)] = value
	}
}
