package com.dalvitro.mobile_sdk.session

import kotlinx.coroutines.sync.withLock
import app.session.Session

/**
 * Clears the pending job under the lock and completes it with [force].
 */
private suspend fun Session.releaseJob(force: Boolean) {
    val job = mutex.withLock {
        state.jobRunning = false
        jobRef.also { jobRef = null }
    }
    // Completed after the lock is released; a null job means nothing was pending.
    job?.complete(force)
}
