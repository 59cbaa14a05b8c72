/*
 * Stores the value it is resumed with, then calls MobileSdk.notifySessions(null).
 */
package com.dalvitro.mobile_sdk.session

import app.session.MobileSdk

class SessionListContinuation {
    private var result: Any? = null
    suspend fun resume(value: Any?) {
        result = value
        MobileSdk.notifySessions(null)
    }
}
