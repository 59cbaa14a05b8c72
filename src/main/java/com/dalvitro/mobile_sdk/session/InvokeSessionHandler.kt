package com.dalvitro.mobile_sdk.session

import app.session.Session

class InvokeSessionHandler(private val session: Session) {
    suspend operator fun invoke() {
        // Returns only after AwaitChallengeWithTimeout returns; its exceptions propagate unchanged.
        AwaitChallengeWithTimeout(session)()
    }
}
