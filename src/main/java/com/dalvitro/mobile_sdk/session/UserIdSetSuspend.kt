package com.dalvitro.mobile_sdk.session

import app.session.Session
import sorting.SessionEvent

/** Tells the collector that a user id was set. */
class UserIdSetSuspend(private val session: Session, private val event: SessionEvent) {
    suspend operator fun invoke() {
        session.processEvent(event)
    }
}
