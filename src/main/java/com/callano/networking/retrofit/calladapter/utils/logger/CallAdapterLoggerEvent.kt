/*
 * Event types handed to a CallAdapterLogger, one per reportable call outcome: a failed call, or an
 * empty error or response body, each carrying the request URL and a tag.
 */
package com.callano.networking.retrofit.calladapter.utils.logger

import okhttp3.HttpUrl

sealed class CallAdapterLoggerEvent {
    data class OnFailure(val url: HttpUrl, val throwable: Throwable, val tag: String) : CallAdapterLoggerEvent()
    data class EmptyErrorBody(val headers: Map<String, List<String>>, val statusCode: Int, val url: HttpUrl, val tag: String) : CallAdapterLoggerEvent()
    data class EmptyResponseBody(val headers: Map<String, List<String>>, val statusCode: Int, val url: HttpUrl, val tag: String) : CallAdapterLoggerEvent()
}
