/*
 * Hands a session event to the session's dispatch, unchanged.
 */
package com.dalvitro.mobile_sdk.session

import app.session.Session
import sorting.SessionEvent

/**
 * Session event dispatching.
 */
private suspend fun Session.dispatchEvent(event: SessionEvent) {
    dispatch(event)
}
