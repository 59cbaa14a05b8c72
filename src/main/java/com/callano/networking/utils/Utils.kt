/*
 * Creates a coroutine context that passes uncaught exceptions to the given callback and runs on
 * the given dispatcher, which defaults to Dispatchers.Default.
 */
package com.callano.networking.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal fun buildCoroutineException(
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    handler: (Throwable) -> Unit
): CoroutineContext {
    val exHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            handler(exception)
        }
    }

    // Combining the two gives one context, so both the handler and the dispatcher apply wherever
    // it is used.
    return exHandler + dispatcher
}
