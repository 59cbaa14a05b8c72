package com.dalvitro.mobile_sdk.main

import androidx.annotation.Keep
import app.session.MobileSdk
import challenge.ChallengeParams
import network.parse.ResponseParser
import org.json.JSONObject

@Keep
object HSBotDefender {
    private var lastChallenge: ChallengeParams? = null

    /** The headers that the request to the app id's servers must carry; none before the app id is started. */
    fun headersForURLRequest(appId: String?): MutableMap<String, String> {
        MobileSdk.checkAppId(appId)
        val session = MobileSdk.findSession(appId) ?: return mutableMapOf()
        return session.getHeaders()
    }

    /** Whether the answer is a challenge; if so it becomes the one challengeReferenceId names. */
    fun canHandleResponse(response: String): Boolean {
        val params = ResponseParser.parseResponse(response) ?: return false
        lastChallenge = params
        return true
    }

    /** What a handled answer's {"px_error": ...} text says happened. */
    fun errorType(response: String): HSBotDefenderErrorType {
        val error = try {
            JSONObject(response).optString("px_error")
        } catch (e: Exception) {
            ""
        }
        return when {
            error.contains("solved the challenge") -> HSBotDefenderErrorType.CHALLENGE_WAS_SOLVED
            error.contains("challenge was cancelled") -> HSBotDefenderErrorType.CHALLENGE_WAS_CANCELLED
            error.contains("blocked") -> HSBotDefenderErrorType.REQUEST_WAS_BLOCKED
            else -> HSBotDefenderErrorType.UNKNOWN
        }
    }

    fun challengeReferenceId(): String? = lastChallenge?.referenceId

    /**
     * Shows the challenge of a blocked answer; the callback gets SOLVED or CANCELLED on the main
     * thread. Returns false when the answer is no challenge or no session was started.
     */
    fun handleResponse(response: String, callback: ((HSBotDefenderChallengeResult) -> Unit)?): Boolean {
        val params = ResponseParser.parseResponse(response) ?: return false
        val session = MobileSdk.findSession(params.appId) ?: MobileSdk.findSession(null) ?: return false
        lastChallenge = params
        session.presentChallenge(params, callback)
        return true
    }
}
