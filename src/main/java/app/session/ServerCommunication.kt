/*
 * Each suspend method creates a fresh sender object and calls it at once, so nothing is kept here
 * between reports.
 */
package app.session

import com.dalvitro.mobile_sdk.session.SendCapacityFullEvent
import com.dalvitro.mobile_sdk.session.SendFirstTouchEvent
import com.dalvitro.mobile_sdk.session.SendScheduledReport

/** The touch reports, handed to every session. */
class ServerCommunication {
    suspend fun reportFirstTouchEvent() = SendFirstTouchEvent()()

    suspend fun reportCapacityFullEvent() = SendCapacityFullEvent()()

    suspend fun reportScheduledReport() = SendScheduledReport()()
}
