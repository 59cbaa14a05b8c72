/*
 * Reads one Boolean preference by building a key from a storage key's name and a given name, then
 * taking the first value the data store's flow emits.
 */
package com.dalvitro.mobile_sdk.local_data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import app.storage.BooleanPreferenceFlow
import app.storage.PreferenceStorage

internal class ReadBooleanPreference(
	private val repository: PreferenceStorage,
	private val keys: StorageKey,
	private val name: String,
) : suspend (CoroutineScope) -> Boolean? {
	// Any failure, including a missing value, yields null.
	override suspend fun invoke(scope: CoroutineScope): Boolean? = try {
		val application = repository.application
		// The same keys and name pair always gives the same entry.
		val key = PreferenceStorage.buildKey(repository, keys.keyName(), name)
		val flow = repository.getDataStore2(application).data
		// An empty flow makes first() throw; a null emission fails the non-null cast, and both are
		// caught.
		BooleanPreferenceFlow(flow, key).first() as Boolean
	} catch (e: Exception) {
		null
	}
}
