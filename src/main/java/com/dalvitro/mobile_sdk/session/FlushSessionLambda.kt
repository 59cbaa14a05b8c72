package com.dalvitro.mobile_sdk.session

import app.session.Session

// Kotlin lambda for anonymous block (FlushSessionLambda)
internal class FlushSessionLambda(
    private val `manager`: Session,
) {
    /**
     * Always flushes; ConditionalFlushLambda adds a pending-token check first.
     */
    suspend operator fun invoke() {
        `manager`.refresh()
    }
}
