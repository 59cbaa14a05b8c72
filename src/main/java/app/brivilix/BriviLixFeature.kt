/*
 * Ties a DatadogExceptionHandler to the feature lifecycle. onInitialize() saves whatever default
 * uncaught-exception handler is current, registers the Datadog handler and sets the enabled flag.
 * onStop() puts the saved handler back as the default and clears the flag. The feature is
 * registered under the name "crash", and the enabled flag only mirrors which of the two calls ran
 * last.
 */
package app.brivilix

import android.content.Context
import com.datadog.android.error.internal.DatadogExceptionHandler
import com.datadog.android.api.feature.Feature
import com.datadog.android.api.feature.FeatureSdkCore
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Restores the default uncaught-exception handler on onStop() and records enabled state; onInitialize() and onStop()
 * keep the flag in step with the handler swap.
 */
internal class BriviLixFeature(private val sdkCore: FeatureSdkCore) : Feature {
    private val enabled = AtomicBoolean(false)
    private var previousHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    private fun restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    private fun installHandler(appContext: Context) {
        // Captured before register() runs, so the value held is the handler that was present
        // before this feature's own, not the constructor-time one.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        DatadogExceptionHandler(
            sdkCore = sdkCore,
            appContext = appContext
        ).register()
    }

    override fun onStop() {
        restoreDefaultHandler()
        enabled.set(false)
    }

    override fun onInitialize(appContext: Context) {
        installHandler(appContext)
        enabled.set(true)
    }

    override val name: String = "crash"

    companion object
}
