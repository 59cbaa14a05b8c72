package app.session

import com.dalvitro.mobile_sdk.session.K
import com.dalvitro.mobile_sdk.session.L
import com.dalvitro.mobile_sdk.session.h_2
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
        // runBlocking returns only after this coroutine ends, so the flag it sets through the Ref
        // is final before the check.
        runBlocking(block = L(sessionCheckTimeoutRequired, null) as suspend CoroutineScope.() -> Unit)
        if(sessionCheckTimeoutRequired.element) {
            val copiedSessionsList = Ref.ObjectRef<Any?>()
            runBlocking(block = K(copiedSessionsList, null) as suspend CoroutineScope.() -> Unit)
            (copiedSessionsList.element as ArrayList<*>).let { list ->
                for (copiedSession in list) {
                    val session: Session = copiedSession as Session
                    // Each session gets its own launched coroutine, and this timer run does not
                    // wait for any of them.
                    CoroutineScope(Dispatchers.a()).launch(
                        block = h_2(session, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
        }
    }
}
