/*
 * Reads one Long preference by building a key from a storage key's name and a given name, then
 * taking the first value the data store's flow emits.
 */
package com.dalvitro.mobile_sdk.local_data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import app.storage.LongPreferenceFlow
import app.storage.PreferenceStorage

internal class ReadLongPreference(
	private val repository: PreferenceStorage,
	private val keys: StorageKey,
	private val name: String,
) : suspend (CoroutineScope) -> Long? {
	// Any failure, including a missing value, yields null.
	override suspend fun invoke(scope: CoroutineScope): Long? = try {
		val application = repository.application
		// The same keys and name pair always gives the same entry.
		val key = PreferenceStorage.buildKey(repository, keys.keyName(), name)
		val flow = repository.getDataStore2(application).data
		// An empty flow makes first() throw; a null emission fails the non-null cast, and both are
		// caught.
		LongPreferenceFlow(flow, key).first() as Long
	} catch (e: Exception) {
		null
	}
}
