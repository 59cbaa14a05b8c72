package com.dalvitro.mobile_sdk.session

import app.session.Session
import sorting.SessionEvent

/** Tells the collector that the user id changed; the event carries the previous id. */
class UserIdChangedSuspend(private val session: Session, private val event: SessionEvent) {
    suspend operator fun invoke() {
        session.processEvent(event)
    }
}
