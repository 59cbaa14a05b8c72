package com.dalvitro.mobile_sdk.session

import app.session.Session
import kotlinx.coroutines.withTimeoutOrNull

class AwaitChallengeWithTimeout(private val session: Session) {
    suspend operator fun invoke() {
        val tokenAvailable =
            try {
                val timeout = 5000L
                // Null after 5000 ms, like a caught exception, makes tokenAvailable false and
                // leads to a failed challenge result.
                val result = withTimeoutOrNull(timeout) {
                    ReportMissingToken(session).invoke()
                }
                result == true
            } catch (e: Exception) {
                false
            }
        if (tokenAvailable) {
            session.onChallengeResult(true, null)
        } else {
            session.onChallengeResult(false, null)
        }
    }
}
