package com.dalvitro.mobile_sdk.session

import app.session.Session
import com.dalvitro.mobile_sdk.api_data.ApiDataItem
import java.util.Date

/**
 * Background return freshness check.
 */
private suspend fun Session.backgroundReturnCheck() {
    when {
        // At phase 0 the session is initialized instead of refreshed; with no token, nothing
        // happens.
        state.phase == 0 -> {
            initialize()
        }
        state.token != null -> {
            try {
                // Refresh once the app was in the background for more than a minute.
                val threshold = state.backgroundTime + 60000L
                val now = Date().time
                // Example: backgroundTime 1000 gives threshold 61000; the request goes out only
                // once now exceeds it.
                if (threshold < now) {
                    request(ApiDataItem.APP_RETURNS_FROM_BACKGROUND)
                }
            } catch (_: Exception) {
            }
        }
    }
}
