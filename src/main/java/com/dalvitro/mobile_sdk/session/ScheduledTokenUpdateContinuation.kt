/*
 * Requests a scheduled token update and swallows any exception, so a failed renewal passes
 * silently.
 */
package com.dalvitro.mobile_sdk.session

import app.session.Session
import com.dalvitro.mobile_sdk.api_data.ApiDataItem

/**
 * Scheduled token renewal.
 */
private suspend fun Session.scheduleTokenUpdate() {
    try {
        request(ApiDataItem.TOKEN_SCHEDULED_UPDATE)
    } catch (_: Exception) {
    }
}
