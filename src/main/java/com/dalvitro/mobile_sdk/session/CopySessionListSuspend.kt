/*
 * Returns a shallow copy of MobileSdk.sessions taken under sessionMutex, so callers can walk it
 * without holding the lock.
 */
package com.dalvitro.mobile_sdk.session

import app.session.MobileSdk
import app.session.Session

class CopySessionListSuspend {
    suspend fun copy(): ArrayList<Session> {
        MobileSdk.sessionMutex.lock(null)
        try {
            return MobileSdk.sessions.clone() as ArrayList<Session>
        } finally {
            MobileSdk.sessionMutex.unlock(null)
        }
    }
}
