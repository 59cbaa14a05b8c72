/*
 * Reads one string-set preference by building a key from a storage key's name and a given name,
 * then taking the first value the data store's flow emits.
 */
package com.dalvitro.mobile_sdk.local_data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import app.storage.PreferenceStorage
import app.storage.StringSetPreferenceFlow

internal class ReadStringSetPreference(
	private val repository: PreferenceStorage,
	private val keys: StorageKey,
	private val name: String,
) : suspend (CoroutineScope) -> Set<String>? {
	// Any failure, including a missing value, yields null.
	override suspend fun invoke(scope: CoroutineScope): Set<String>? = try {
		val application = repository.application
		val key = PreferenceStorage.buildKey(repository, keys.keyName(), name)
		val flow = repository.getDataStore2(application).data
		// Generics are erased, so this cast checks only that the value is a Set, not what its
		// elements are; a null emission still throws.
		StringSetPreferenceFlow(flow, key).first() as Set<String>
	} catch (e: Exception) {
		null
	}
}
