/*
 * Swaps in a new pages map on the Session's state, guarded by the same mutex that
 * UpdateLinksSuspend uses.
 */
package com.dalvitro.mobile_sdk.session

import app.session.Session

class UpdatePagesSuspend(private val manager: Session, private val sourceMap: HashMap<Any?, Any?>) {
    suspend fun update() {
        val activeManager = manager
        activeManager.mutex.lock(null)
        try {
            val state = activeManager.state
            // Replaces the whole map rather than merging it.
            state.pages = sourceMap
        } finally {
            activeManager.mutex.unlock(null)
        }
    }
}
