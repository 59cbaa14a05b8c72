/*
 * Implements CallAdapterLogger by branching on the event subtype and reading its tag, plus the URL
 * as text, the status code or the throwable's message where that subtype provides them.
 */
package com.callano.networking.retrofit.calladapter.utils.logger

import java.util.Objects

class DefaultCallAdapterLogger: CallAdapterLogger {

    override fun onEvent(event: CallAdapterLoggerEvent) {
        // The when covers all three subtypes of the sealed event class, so a new subtype will show
        // up here at compile time.
        when (event) {
            is CallAdapterLoggerEvent.EmptyErrorBody -> {
                val tag = event.tag
                val url = Objects.toString(event.url)
                val statusCode = event.statusCode
            }
            is CallAdapterLoggerEvent.EmptyResponseBody -> {
                val tag = event.tag
            }
            is CallAdapterLoggerEvent.OnFailure -> {
                val tag = event.tag
                val url = Objects.toString(event.url)
                val message = event.throwable.message
            }
        }
    }
}
