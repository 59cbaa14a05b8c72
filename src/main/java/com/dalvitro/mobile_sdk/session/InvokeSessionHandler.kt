package com.dalvitro.mobile_sdk.session

import app.session.Session

class InvokeSessionHandler(private val session: Session) {
    suspend operator fun invoke() {
        // Returns only after session.awaitChallenge returns; its exceptions propagate unchanged.
        session.awaitChallenge()
    }
}
