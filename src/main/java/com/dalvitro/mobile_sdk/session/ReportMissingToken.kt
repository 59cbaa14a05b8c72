package com.dalvitro.mobile_sdk.session

import app.session.Session
import com.dalvitro.mobile_sdk.api_data.ApiDataItem

class ReportMissingToken(private val session: Session) {
    suspend operator fun invoke(): Boolean {
        // Returns true whenever request returns; an exception from it propagates instead.
        session.request(ApiDataItem.MISSING_TOKEN_AFTER_CHALLENGE_SOLVED)
        return true
    }
}
