package app.brivilix

import android.content.Context
import com.datadog.android.error.internal.DatadogExceptionHandler
import featureapi.a_2
import featureapi.e_2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Restores the default uncaught-exception handler on b() and records enabled state; d() and b()
 * keep the flag in step with the handler swap.
 */
internal class BriviLixFeature(private val sdkCore: e_2) : a_2 {
    private val enabled = AtomicBoolean(false)
    private var previousHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    private fun restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    private fun installHandler(appContext: Context) {
        // Re-read just before installing, so restoreDefaultHandler puts back the handler in place
        // at install time, not the one seen at construction.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        DatadogExceptionHandler(
            sdkCore = sdkCore,
            appContext = appContext
        ).c()
    }

    override fun b() {
        restoreDefaultHandler()
        enabled.set(false)
    }

    override fun d(appContext: Context) {
        installHandler(appContext)
        enabled.set(true)
    }

    override val name: String = "crash"

    companion object
}
