/*
 * Forwards an event unchanged to the session's dispatch, for in-module callers.
 */
package com.dalvitro.mobile_sdk.session

import app.session.Session
import sorting.SessionEvent

/**
 * Session event processing.
 */
internal suspend fun Session.processEvent(event: SessionEvent) {
    dispatch(event)
}
