/*
 * Gives a Session a refresh timer only if it has none: under the session mutex it stores a new
 * Timer, then posts to the main thread to schedule a SessionRefreshTask 5000 ms later.
 */
package com.dalvitro.mobile_sdk.session

import android.os.Handler
import android.os.Looper
import app.session.Session
import app.session.SessionRefreshTask
import java.util.Timer

class StartTimerSuspend(private val manager: Session) {
    suspend fun start() {
        val session = manager
        session.mutex.lock(null)
        try {
            // The early return still runs the finally block, releasing the mutex.
            if (session.timer != null) {
                return
            }
            
            try {
                val newTimer = Timer()
                // The timer is stored before the post, so another start sees it immediately.
                session.timer = newTimer
                
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post {
                    scheduleTask(newTimer, session)
                }
            } catch (e: Exception) {
                // Timer setup failures are ignored
            }
        } finally {
            session.mutex.unlock(null)
        }
    }

    companion object {
        private fun scheduleTask(timer: Timer, session: Session) {
            val task = SessionRefreshTask(session)
            timer.schedule(task, 5000L)
        }
    }
}
