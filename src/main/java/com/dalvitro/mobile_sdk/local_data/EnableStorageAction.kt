/*
 * Writes true under StorageKey.STORAGE_ENABLED when invoked, ignoring the coroutine scope it
 * receives.
 */
package com.dalvitro.mobile_sdk.local_data

import kotlinx.coroutines.CoroutineScope
import app.storage.StorageAccess

internal class EnableStorageAction : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		StorageAccess.storage.putBoolean(true, StorageKey.STORAGE_ENABLED, "PXSDK")
	}
}
