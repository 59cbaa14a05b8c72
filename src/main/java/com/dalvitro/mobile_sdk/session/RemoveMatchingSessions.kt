package com.dalvitro.mobile_sdk.session

import app.session.MobileSdk
import app.session.Session
import kotlinx.coroutines.sync.withLock

class RemoveMatchingSessions(private val session: Session) {
    suspend operator fun invoke(): Boolean =
        MobileSdk.sessionMutex.withLock {
            // Removes every session with the same app id; true if any went.
            MobileSdk.sessions.removeAll { other -> other.state.appId == session.state.appId }
        }
}
