/*
 * Forwards to the captured Session's refresh as a suspending call.
 */
package com.dalvitro.mobile_sdk.session

import app.session.Session

class RefreshSessionSuspend(private val manager: Session) {
    suspend fun refresh() {
        manager.refresh()
    }
}
