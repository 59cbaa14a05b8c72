package com.dalvitro.mobile_sdk.session

import app.session.MobileSdk
import app.session.Session

class FindSessionSuspend {
    suspend fun find(key: String?): Session? {
        // Lock the session list while searching it
        MobileSdk.sessionMutex.lock(null)
        try {
            var found: Session? = null
            for (sess in MobileSdk.sessions) {
                // A null key matches the first session; otherwise the first with an equal
                // state.appId.
                if (key != null && sess.state.appId != key) continue
                found = sess
                break
            }
            
            // Null when the list is empty or nothing matches.
            return found
        } finally {
            MobileSdk.sessionMutex.unlock(null)
        }
    }
}
