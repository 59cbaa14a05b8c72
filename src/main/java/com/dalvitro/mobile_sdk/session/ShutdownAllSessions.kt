/*
 * Calls shutdown on each registered session in list order while holding the shared session mutex,
 * so no add or remove interleaves.
 */
package com.dalvitro.mobile_sdk.session

import app.session.MobileSdk
import kotlinx.coroutines.sync.withLock

class ShutdownAllSessions {
    suspend operator fun invoke() {
        MobileSdk.sessionMutex.withLock {
            for (session in MobileSdk.sessions) {
                session.shutdown()
            }
        }
    }
}
