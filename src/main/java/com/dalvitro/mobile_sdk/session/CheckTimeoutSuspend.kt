/*
 * Reports whether a refresh is due by reading and advancing the shared MobileSdk.lastTimestamp
 * while holding policyMutex.
 */
package com.dalvitro.mobile_sdk.session

import app.session.MobileSdk

class CheckTimeoutSuspend {
    suspend fun check(): Boolean {
        // Mutex for thread-safe timeout checking
        MobileSdk.policyMutex.lock(null)
        try {
            val currentTime = System.currentTimeMillis()
            val timeDiff = currentTime - MobileSdk.lastTimestamp
            
            // Refresh once 95% of the 5-minute interval has elapsed
            val timeout = 300000L * 0.95
            // The threshold works out to 285000 ms, so a gap of exactly 285000 ms already counts
            // as due.
            val shouldRefresh = timeDiff >= timeout
            
            if (shouldRefresh) {
                // Only a due check restarts the clock.
                MobileSdk.lastTimestamp = currentTime
            }
            
            return shouldRefresh
        } finally {
            MobileSdk.policyMutex.unlock(null)
        }
    }
}
