package com.dalvitro.mobile_sdk.session

import app.session.Session

// Kotlin lambda for anonymous block (ConditionalFlushLambda)
internal class ConditionalFlushLambda(
    private val `manager`: Session,
) {
    /**
     * Flushes only when state.pendingToken is non-null; otherwise does nothing.
     */
    suspend operator fun invoke() { if (`manager`.state.pendingToken != null) { `manager`.flushSession() } }
}
