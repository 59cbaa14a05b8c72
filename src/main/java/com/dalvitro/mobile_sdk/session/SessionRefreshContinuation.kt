/*
 * Stores the value it is resumed with, then triggers a refresh on the captured Session.
 */
package com.dalvitro.mobile_sdk.session

import app.session.Session

class SessionRefreshContinuation(private val manager: Session) {
    private var result: Any? = null
    suspend fun resume(value: Any?) {
        result = value
        manager.refresh()
    }
}
