package com.dalvitro.mobile_sdk.session

import app.session.Session
import com.dalvitro.mobile_sdk.api_data.ApiDataItem

/**
 * Background transition notification.
 */
private suspend fun Session.notifyAppBackground() {
    // Unlike the other continuations here, exceptions from request are not caught.
    request(ApiDataItem.APP_WENT_TO_BACKGROUND)
}
