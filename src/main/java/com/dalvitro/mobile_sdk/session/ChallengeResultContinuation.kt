/*
 * Runs a manual challenge check through checkRequest, then reports it to the optional callback.
 * True maps to SOLVED and any other result maps to CANCELLED.
 */
package com.dalvitro.mobile_sdk.session

import android.os.Handler
import android.os.Looper
import challenge.ChallengeParams
import app.session.Session
import com.dalvitro.mobile_sdk.main.HSBotDefenderChallengeResult

/**
 * Challenge result.
 * Invokes [callback] with the challenge outcome on the main thread.
 */
internal suspend fun Session.challengeResult(
    challengeParams: ChallengeParams,
    callback: ((HSBotDefenderChallengeResult) -> Unit)?
) {
    val result = checkRequest(challengeParams, null, ChallengeTrigger.MANUAL)
    // The callback runs later on the main looper, after this suspend function has returned.
    Handler(Looper.getMainLooper()).post {
        callback?.invoke(
            when (result) {
                true -> HSBotDefenderChallengeResult.SOLVED
                else -> HSBotDefenderChallengeResult.CANCELLED
            }
        )
    }
}
