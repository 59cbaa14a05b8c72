/*
 * ExecutorService type whose single-method factory, usable as a lambda, builds one from a logger,
 * context label and back-pressure strategy.
 */
package internal.executor

import com.datadog.android.api.InternalLogger
import com.datadog.android.core.configuration.BackPressureStrategy
import java.util.concurrent.ExecutorService

internal interface BackPressureExecutor : ExecutorService {
    fun interface Factory {
        fun create(
            internalLogger: InternalLogger,
            executorContext: String,
            backPressureStrategy: BackPressureStrategy
        ): BackPressureExecutor
    }
}
