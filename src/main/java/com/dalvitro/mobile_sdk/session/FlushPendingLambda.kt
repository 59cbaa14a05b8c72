/*
 * Sends all pending keys as one event for the stored user, draining the list under the mutex.
 */
package com.dalvitro.mobile_sdk.session

import com.dalvitro.mobile_sdk.local_data.StorageKey
import kotlinx.coroutines.sync.withLock
import app.session.Session
import sorting.SessionEvent

// Kotlin lambda for anonymous block (FlushPendingLambda)
internal class FlushPendingLambda(
    private val `owner`: Session,
) {
    suspend operator fun invoke() {
        // Without a non-empty stored user id, keys stay pending.
        val uid = `owner`.storage.getString(StorageKey.USER_ID, `owner`.state.appId) ?: return
        if (uid.length <= 0) { return }
        val keys = kotlin.collections.ArrayList<String>()
        // Keys added after this lock wait for the next flush.
        `owner`.mutex.withLock { keys.addAll(`owner`.pendingKeys); `owner`.pendingKeys.clear() }
        if (keys.isNotEmpty()) { `owner`.dispatch(SessionEvent(uid, null, keys)) }
    }
}
