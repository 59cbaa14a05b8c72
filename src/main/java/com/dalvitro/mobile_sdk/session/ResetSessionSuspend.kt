/*
 * Clears the session's timer under its mutex, which lets a later StartTimerSuspend.start create a
 * new one, then launches processEvent(null) separately.
 */
package com.dalvitro.mobile_sdk.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.session.Session

class ResetSessionSuspend(private val manager: Session) {
    suspend fun reset() {
        manager.mutex.lock(null)
        try {
            manager.timer = null
        } finally {
            manager.mutex.unlock(null)
        }

        // This launch is not awaited, so reset returns first.
        CoroutineScope(Dispatchers.a()).launch {
            manager.processEvent(null)
        }
    }
}
