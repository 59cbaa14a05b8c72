/*
 * Adds the given session to the shared session list while holding the session mutex, and returns
 * the add call's result.
 */
package com.dalvitro.mobile_sdk.session

import app.session.MobileSdk
import app.session.Session
import kotlinx.coroutines.sync.withLock

class AddSessionCoroutine(private val session: Session) {
    suspend operator fun invoke(): Boolean =
        MobileSdk.sessionMutex.withLock {
            MobileSdk.sessions.add(session)
        }
}
