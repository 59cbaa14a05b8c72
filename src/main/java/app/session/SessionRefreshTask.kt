/*
 * TimerTask whose run blocks the timer thread until RefreshSessionSuspend finishes refreshing the
 * held session.
 */
package app.session

import com.dalvitro.mobile_sdk.session.RefreshSessionSuspend
import java.util.TimerTask
import kotlinx.coroutines.runBlocking

class SessionRefreshTask(
    @JvmField val session: Session
): TimerTask() {
    override fun run() {
        runBlocking { RefreshSessionSuspend(session).refresh() }
    }
}
