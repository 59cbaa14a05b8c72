package com.dalvitro.mobile_sdk.session

import app.session.MobileSdk
import app.session.Session
import kotlinx.coroutines.sync.withLock

class RemoveMatchingSessions(private val session: Session) {
    suspend operator fun invoke(): Boolean =
        MobileSdk.sessionMutex.withLock {
            // Removes every session with the same key value; true if any went.
            MobileSdk.sessions.removeAll { other -> other.key.value == session.key.value }
        }
}
