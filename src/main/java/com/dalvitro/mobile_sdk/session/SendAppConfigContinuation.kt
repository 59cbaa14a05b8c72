/*
 * Builds session metadata from the state plus the collected activity durations, then sends it
 * through the collector client. Any exception raised on the way is discarded.
 */
package com.dalvitro.mobile_sdk.session

import app.activityevents.ActivityEventTracker
import app.session.Session
import app.session2.CollectorClient
import app.session2.SessionMetadata
import app.session2.SessionPayload
import com.dalvitro.mobile_sdk.api_data.ApiDataItem

/**
 * Sends the app configuration activity with the collected activity data.
 */
private suspend fun Session.sendAppConfig(
    appId: String,
    userId: String,
    sessionId: String,
    sender: CollectorClient
) {
    try {
        // This runs before the metadata is built, so a failure here also skips the send.
        val durations = ActivityEventTracker.collectDurations()
        val metadata = SessionMetadata(
            sessionData = state,
            appId = appId,
            userId = userId,
            sessionId = sessionId,
            type = ApiDataItem.SEND_APP_CONFIG_ACTIVITY,
            activityDurations = durations
        )
        // Any result of fetchToken is ignored; only the call itself matters here.
        sender.fetchToken(SessionPayload(metadata))
    } catch (_: Exception) {
    }
}
