/*
 * Adds one value to the session's pending keys under the session mutex.
 */
package com.dalvitro.mobile_sdk.session

import kotlinx.coroutines.sync.withLock
import app.session.Session

// Kotlin lambda for anonymous block (AddPendingKeyLambda)
internal class AddPendingKeyLambda(
    private val `manager`: Session,
    private val `value`: String,
) {
    /**
     * Returns whatever add reports, unchanged.
     */
    suspend operator fun invoke(): Boolean = `manager`.mutex.withLock { `manager`.pendingKeys.add(`value`) }
}
