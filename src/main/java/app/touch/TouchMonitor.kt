/*
 * Collects touch-down positions into per-key sample lists in a shared TouchState and reports
 * capture milestones through the session's server communication. WindowCallbackWrapper instances,
 * installed on each started activity, launch recordTouch on a five-thread scope, and the mutex
 * serializes updates to the lists. Each accepted sample restarts a 30-second timer and may advance
 * the state machine in transitionTo, which posts sendStart, sendPause or sendComplete to the main
 * looper. register must be called for wrappers to be installed, and session must be set for any
 * report to go out.
 */
package app.touch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import app.activityevents.ActivityEventTracker
import app.session.MobileSdk
import com.dalvitro.mobile_sdk.detections.activity_events.ActivityEvent
import com.dalvitro.mobile_sdk.touch_interception.TouchDetectionState
import app.motion.MotionDetector
import java.util.Date
import java.util.Timer
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Used as both the initial delay and the period of the sample timer, so it first fires 30 seconds
 * after the latest accepted touch.
 */
private const val timerRateMs = 30000L

object TouchMonitor : Application.ActivityLifecycleCallbacks {
    @JvmField
    var touchChannel: Channel<MotionEvent>? = null
    @JvmField
    var timer: Timer? = null
    @JvmField
    val store = TouchState()
    @JvmField
    var registered = false
    @JvmField
    val scope = CoroutineScope(Executors.newFixedThreadPool(5).asCoroutineDispatcher())
    @JvmField
    val mutex = Mutex()

    @JvmField
    var session: MobileSdk? = null

    @JvmStatic
    suspend fun recordTouch(event: MotionEvent) {
        try {
            mutex.lock()

            var nextState: TouchDetectionState? = null
            try {
                // Every key's list gets the same sample. With no keys nothing is stored, but the
                // user touch event is still recorded.
                for (key in store.samples.keys) {
                    try {
                        store.samples[key]?.let { list ->
                            // Skip a touch at the same position as the last one
                            if (list.lastOrNull()?.x == event.x.toInt() &&
                                list.lastOrNull()?.y == event.y.toInt()) {
                                return@let
                            }

                            event.eventTime
                            // The timestamp is milliseconds since MobileSdk.createdAt, truncated
                            // to Int.
                            list.add(TouchSample(
                                event.x.toInt(),
                                event.y.toInt(),
                                (Date().time - MobileSdk.createdAt.time).toInt()
                            ))
                            // Keep only the 10 most recent samples
                            val removeCount = maxOf(list.size - 10, 0)
                            // Example: a full list of 10 grows to 11, so removeCount is 1. The
                            // oldest sample is dropped, and size 10 yields CAPACITY_IS_FULL again.
                            if (removeCount > 0) {
                                repeat(removeCount) { list.removeAt(0) }
                            }
                            store.samples[key] = list

                            // Only accepted samples reschedule the timer; a skipped duplicate
                            // leaves the running countdown alone.
                            restartTimer()

                            // With several keys, the last list processed decides nextState.
                            if (list.size == 1)
                                nextState = TouchDetectionState.RECEIVED_FIRST_TOUCH
                            if (list.size == 10)
                                nextState = TouchDetectionState.CAPACITY_IS_FULL
                        }
                    } catch (ex: Exception) {
                    }
                }
            } finally {
                mutex.unlock()
            }

            // Called after unlocking, so the transition and its posted report run outside the
            // mutex.
            nextState?.let { transitionTo(it) }
            ActivityEventTracker.recordEvent(ActivityEvent.UserTouch)
        } catch (ex: Exception) {
        }
    }

    @JvmStatic
    fun restartTimer() {
        try {
            timer?.cancel()
        } catch (ex: Exception) {
        }

        timer = null

        try {
            timer = Timer()
            timer?.schedule(SampleTimerTask(), timerRateMs, timerRateMs)
        } catch (ex: Exception) {
            // Failed to start timer
            timer = null
        }
    }

    /**
     * Once CAPACITY_IS_FULL or REPORT_COMPLETED is reached, only a move to WAITING_FOR_TOUCHES is
     * accepted, and any other request returns with no side effect. The new state is stored at
     * once, before the posted send runs on the main thread.
     */
    @JvmStatic
    fun transitionTo(state: TouchDetectionState) {
        if (store.state == state) {
            return
        }

        if (state == TouchDetectionState.WAITING_FOR_TOUCHES) {

        } else {
            when (store.state) {
                TouchDetectionState.REPORT_COMPLETED,
                TouchDetectionState.CAPACITY_IS_FULL,
                -> {
                    return
                }

                TouchDetectionState.RECEIVED_FIRST_TOUCH -> {
                    when (state) {
                        TouchDetectionState.RECEIVED_FIRST_TOUCH -> {
                            return
                        }

                        else -> {}
                    }
                }
                else -> {
                }
            }
        }

        when (state) {
            TouchDetectionState.WAITING_FOR_TOUCHES -> {

            }

            TouchDetectionState.RECEIVED_FIRST_TOUCH -> {
                Handler(Looper.getMainLooper()).post { sendStart() }
            }

            TouchDetectionState.CAPACITY_IS_FULL -> {
                Handler(Looper.getMainLooper()).post { sendPause() }
            }

            TouchDetectionState.REPORT_COMPLETED -> {
                Handler(Looper.getMainLooper()).post { sendComplete() }
            }
        }

        store.state = state
    }

    @JvmStatic
    fun sendStart() {
        session?.let {
            // session is read again inside the coroutine, so a session cleared before it runs
            // sends nothing.
            CoroutineScope(Dispatchers.Default).launch {
                session?.serverCommunication?.reportFirstTouchEvent()
            }
        }
    }

    @JvmStatic
    fun sendPause() {
        session?.let {
            // Runs on the main thread before the report is launched in the background.
            MotionDetector.onTouchCaptureEnded()

            CoroutineScope(Dispatchers.Default).launch {
                session?.serverCommunication?.reportCapacityFullEvent()
            }
        }
    }

    @JvmStatic
    fun sendComplete() {
        session?.let {
            MotionDetector.onTouchCaptureEnded()

            CoroutineScope(Dispatchers.Default).launch {
                session?.serverCommunication?.reportScheduledReport()
            }
        }
    }

    fun register(application: Application) {
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        // Throws if the window has no callback yet.
        activity.window.callback = WindowCallbackWrapper(activity.window.callback!!)
    }

    override fun onActivityStopped(activity: Activity) {
        val callback = activity.window.callback
        // The original callback is restored only when the wrapper is still the outermost one.
        if (callback is WindowCallbackWrapper) {
            activity.window.callback = callback.delegate
        }
    }
}
