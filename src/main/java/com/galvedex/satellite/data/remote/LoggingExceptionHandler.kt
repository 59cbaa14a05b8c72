/*
 * Builds a coroutine context element that, on an uncaught coroutine exception, sends the caller
 * location and exception message to remote logging and then passes the exception to the callback.
 */
package com.galvedex.satellite.data.remote

import com.galvedex.satellite.util.currentCallerLocation
import com.galvedex.satellite.util.logToRemote
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine exception handler that logs the exception remotely and passes it on to [handler].
 **/
fun loggingExceptionHandler(handler: (Throwable) -> Unit): CoroutineContext {
    // Keyed as CoroutineExceptionHandler so coroutine builders find it in the context.
    class LoggingHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logToRemote(currentCallerLocation(), exception.message)
            handler(exception)
        }
    }
    return LoggingHandler()
}
