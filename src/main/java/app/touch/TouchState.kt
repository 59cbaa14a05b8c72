package app.touch

import com.dalvitro.mobile_sdk.touch_interception.TouchDetectionState
import java.util.TimerTask

/** One touch: position and milliseconds since the client was created. */
class TouchSample(val x: Int, val y: Int, val time: Int)

/** The latest touches per app id, and where sampling stands. */
class TouchState {
    val samples = HashMap<String, MutableList<TouchSample>>()
    var state = TouchDetectionState.WAITING_FOR_TOUCHES
}

/** Runs when no touch came for a while: the samples so far are reported. */
class SampleTimerTask : TimerTask() {
    override fun run() {
        TouchMonitor.transitionTo(TouchDetectionState.REPORT_COMPLETED)
    }
}
