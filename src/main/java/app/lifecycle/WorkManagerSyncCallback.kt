/*
 * Reacts to app-wide start and stop events from ActivityLifecycleTracker by calling a or b with
 * the application context, instance name and logger. Either call happens only when WorkManager is
 * initialized and the context is still reachable; pause and resume are ignored.
 */
package app.lifecycle

import android.content.Context

import androidx.work.WorkManager

import com.datadog.android.api.InternalLogger
import com.datadog.android.core.internal.utils.a
import com.datadog.android.core.internal.utils.b

import java.lang.ref.Reference
import java.lang.ref.WeakReference

internal class WorkManagerSyncCallback(
    appContext: Context,
    private val instanceName: String,
    private val internalLogger: InternalLogger
) : ActivityLifecycleTracker.AppLifecycleCallback {

    // a weak ref will be cleared on GC and its `get` will return `null` afterwards.
    private val appContextRef: Reference<Context> = WeakReference(appContext)

    override fun onStarted() {
        // Once the context has been garbage-collected, the start and stop work is skipped with no
        // error.
        appContextRef.get()?.let {
            if (WorkManager.isInitialized()) {
                a(it, instanceName, internalLogger)
            }
        }
    }

    override fun onPaused() { /* nothing */  }

    override fun onResumed() { /* nothing */  }

    override fun onStopped() {
        appContextRef.get()?.let {
            if (WorkManager.isInitialized()) {
                b(it, instanceName, internalLogger)
            }
        }
    }
}
