/*
 * Removes the string-set entry named by key from the MutablePreferences it is handed as a
 * suspending edit block.
 */
package com.dalvitro.mobile_sdk.local_data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

internal class RemoveStringSetPreference(
	private val key: String,
) : suspend (MutablePreferences) -> Unit {
	override suspend fun invoke(preferences: MutablePreferences) {
		// Removing an absent key leaves the preferences unchanged.
		preferences.remove(stringSetPreferencesKey(key))
	}
}
