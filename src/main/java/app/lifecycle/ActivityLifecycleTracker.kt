package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Folds per-activity events into app-wide ones, so each callback fires once per transition, not
 * once per activity.
 */
internal class ActivityLifecycleTracker(
    private val callback: AppLifecycleCallback
) : Application.ActivityLifecycleCallbacks {

    private val resumedCount = AtomicInteger(0)
    private val startedCount = AtomicInteger(0)
    /**
     * Both flags start true so the first started and resumed activity can fire onStarted and
     * onResumed.
     */
    private val inBackground = AtomicBoolean(true)
    private val isStopped = AtomicBoolean(true)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Intentionally left empty
    }

    override fun onActivityStarted(activity: Activity) {
        // getAndSet keeps onStarted from firing twice before a matching onStopped re-arms it.
        if (startedCount.incrementAndGet() == 1 && isStopped.getAndSet(false)) {
            callback.onStarted()
        }
    }

    /**
     * Switching activities: A paused (count 0) fires onPaused, then B resumed (count 1) fires
     * onResumed; startedCount stays above 0, so no stop or start.
     */
    override fun onActivityResumed(activity: Activity) {
        if (resumedCount.incrementAndGet() == 1 && inBackground.getAndSet(false)) {
            callback.onResumed()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Fires only when the last resumed activity pauses and the app was marked foreground.
        if (resumedCount.decrementAndGet() == 0 && !inBackground.getAndSet(true)) {
            callback.onPaused()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Requires the last pause to have come first; isStopped is set afterwards, re-arming
        // onStarted.
        if (startedCount.decrementAndGet() == 0 && inBackground.get()) {
            callback.onStopped()
            isStopped.set(true)
        }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
        // Intentionally left empty
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Intentionally left empty
    }

    internal interface AppLifecycleCallback {

        /**
         * Triggers when application becomes visible.
         */
        fun onStarted()

        /**
         * Triggers when the first application activity is ready and app stays in foreground.
         */
        fun onResumed()

        /**
         * Triggers when the last application activity is stopped.
         */
        fun onStopped()

        /**
         * Triggers when application goes to background
         */
        fun onPaused()
    }
}
