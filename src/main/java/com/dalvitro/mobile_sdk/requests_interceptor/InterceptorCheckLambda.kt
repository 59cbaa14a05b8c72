/*
 * Runs a session's request check for an intercepted URL and writes the outcome into a shared Ref.
 * A caller holding the same Ref can read the outcome after check() returns.
 */
package com.dalvitro.mobile_sdk.requests_interceptor

import app.protection.HumanRequestHandler
import app.session.MobileSdk
import com.dalvitro.mobile_sdk.business_logic.RequestOrigin
import com.dalvitro.mobile_sdk.session.ChallengeTrigger
import kotlin.jvm.internal.Ref
import challenge.ChallengeParams
import okhttp3.HttpUrl

internal class InterceptorCheckLambda(
    private val resultRef: Ref.ObjectRef<Boolean?>,
    private val request: HttpUrl,
    private val requestData: ChallengeParams
) {
    suspend fun check() {
        // Prefer the session of the given app id, fall back to the one matching the URL
        resultRef.element = if (HumanRequestHandler.debugDetector != null) {
            val url = request.toUrl()
            val session = requestData.appId?.let { MobileSdk.findSession(it) }
                ?: MobileSdk.sessionForUrl(url, RequestOrigin.NATIVE)
            // When no session matches, false is stored instead of null. This keeps "no session"
            // apart from "no debug detector".
            session?.checkRequest(
                requestData,
                url.toString(),
                trigger = ChallengeTrigger.INTERCEPTOR
            ) ?: false
        } else null
    }
}
