package app.session2

import com.dalvitro.mobile_sdk.api_data.k_2

import org.json.JSONArray

import app.session.SessionState

/**
 * Session metadata: the session, its identifiers, the activity reason and the session events.
 */
class SessionMetadata(
    val session: SessionState,
    val pxUUID: String,
    val appVersion: String?,
    val deviceId: String?,
    val activityReason: k_2,
    val sessionEvents: JSONArray
)
