/*
 * Swaps in a new links map on the Session's state while holding that session's mutex.
 */
package com.dalvitro.mobile_sdk.session

import app.session.Session

class UpdateLinksSuspend(private val manager: Session, private val sourceMap: HashMap<Any?, Any?>) {
    suspend fun update() {
        val activeManager = manager
        activeManager.mutex.lock(null)
        try {
            val state = activeManager.state
            // Replaces the whole map; entries are not merged.
            state.links = sourceMap
        } finally {
            activeManager.mutex.unlock(null)
        }
    }
}
