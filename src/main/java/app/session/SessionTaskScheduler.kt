/*
 * TimerTask that, on each run, asks CheckTimeoutSuspend whether a check is needed. Only when it
 * returns true does it copy the session list and start a refresh for every session in the copy.
 */
package app.session

import com.dalvitro.mobile_sdk.session.CheckTimeoutSuspend
import com.dalvitro.mobile_sdk.session.CopySessionListSuspend
import com.dalvitro.mobile_sdk.session.RefreshSessionSuspend
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SessionTaskScheduler : TimerTask() {
    override fun run() {
        val mobileSdk = MobileSdk.instance
        val sessionCheckTimeoutRequired = Ref.BooleanRef()
        runBlocking { sessionCheckTimeoutRequired.element = CheckTimeoutSuspend().check() }
        if(sessionCheckTimeoutRequired.element) {
            val copiedSessionsList = Ref.ObjectRef<Any?>()
            // The copy is cast to ArrayList, which throws if it is anything else; an empty list
            // launches nothing.
            runBlocking { copiedSessionsList.element = CopySessionListSuspend().copy() }
            (copiedSessionsList.element as ArrayList<*>).let { list ->
                for (copiedSession in list) {
                    val session: Session = copiedSession as Session
                    // Each refresh runs in its own new scope on Dispatchers.Default and is not
                    // awaited, so run returns before the refreshes finish.
                    CoroutineScope(Dispatchers.Default).launch { RefreshSessionSuspend(session).refresh() }
                }
            }
        }
    }
}
