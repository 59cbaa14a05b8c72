/*
 * Reports a request to the session that matches its URL, but only while a debug detector is set.
 * If no session matches, nothing is reported.
 */
package com.dalvitro.mobile_sdk.requests_interceptor

import app.protection.HumanRequestHandler
import app.session.MobileSdk
import com.dalvitro.mobile_sdk.business_logic.RequestOrigin
import okhttp3.Request

internal class InterceptorNotifyLambda(
    private val call: Request
) {
    suspend fun notify() {
        if (HumanRequestHandler.debugDetector != null) {
            val url = call.url.toUrl()
            val session = MobileSdk.sessionForUrl(url, RequestOrigin.NATIVE)
            session?.notifyRequest(url.toString())
        }
    }
}
