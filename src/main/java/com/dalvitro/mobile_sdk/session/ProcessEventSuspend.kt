/*
 * Wraps one call to the given Session's processEvent, using the event captured at construction.
 */
package com.dalvitro.mobile_sdk.session

import app.session.Session
import sorting.SessionEvent

class ProcessEventSuspend(private val manager: Session, private val event: SessionEvent) {
    suspend fun process() {
        manager.processEvent(event)
    }
}
