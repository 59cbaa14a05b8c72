/*
 * Extensions on OkHttpClient and Call that send requests in three ways: with a callback whose
 * results are posted to the main thread through one shared Handler, as a blocking call that
 * returns the body text, or as a suspending call that returns a NetworkResponse. Failures are
 * passed to a CallAdapterLogger under TAG. cancelRequest finds calls by matching tags in the
 * dispatcher's queued and running lists.
 */
package com.callano.networking.utils.extensions

import android.os.Handler
import android.os.Looper
import com.callano.networking.ResponseHandler
import com.callano.networking.models.NetworkResponse
import com.callano.networking.retrofit.calladapter.utils.logger.CallAdapterLogger
import com.callano.networking.retrofit.calladapter.utils.logger.CallAdapterLoggerEvent
import com.callano.networking.retrofit.calladapter.utils.logger.DefaultCallAdapterLogger
import com.callano.networking.utils.RequestBuilder
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

private const val TAG = "OkHttpExtensions"

/**
 * Created on first use; posting through it moves handler calls off OkHttp's worker threads and
 * onto the main looper.
 */
private val mainThread by lazy { Handler(Looper.getMainLooper()) }

/**
 * A plain enqueue, so the callback runs on OkHttp's threads, not the main thread.
 */
fun OkHttpClient.sendRequest(request: Request, callback: Callback) {
    newCall(request).enqueue(callback)
}

/**
 * Builds and enqueues the request; the handler gets the status, whether it was 2xx and the body,
 * or the exception when the request could not be built or sent; answers reach it on the main thread, as the screens
 * that handle them touch their views.
 */
internal fun OkHttpClient.sendRequest(requestBuilder: RequestBuilder?, responseHandler: ResponseHandler?, logger: CallAdapterLogger = DefaultCallAdapterLogger()) {
    // If the builder is null or build throws, onResponseFailure is called right away on the
    // calling thread, without a post, and nothing is enqueued.
    val request = try {
        requireNotNull(requestBuilder) { "no request builder" }.build()
    } catch (e: Exception) {
        responseHandler?.onResponseFailure(e)
        return
    }
    newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            logger.onEvent(CallAdapterLoggerEvent.OnFailure(request.url, e, TAG))
            mainThread.post { responseHandler?.onResponseFailure(e) }
        }

        override fun onResponse(call: Call, response: Response) {
            val body = try {
                // use closes the response once the body is read. Reading can throw IOException,
                // which goes to onFailure so it is logged and reported like a failed send.
                response.use { it.body?.string() }
            } catch (e: IOException) {
                onFailure(call, e)
                return
            }
            // Non-2xx statuses still arrive through onResponse, with isSuccessful false; only the
            // body string, already read, is passed to the main thread.
            mainThread.post { responseHandler?.onResponse(response.code, response.isSuccessful, body) }
        }
    })
}

@Throws(IOException::class)
internal fun OkHttpClient.sendSynchronously(requestBuilder: RequestBuilder): String {
    // Blocks the calling thread. A null body gives an empty string, and a non-2xx body is returned
    // as is rather than thrown.
    newCall(requestBuilder.build()).execute().use { return it.body?.string() ?: "" }
}

/** Cancels every queued or running call whose request was tagged with requestTag. */
fun OkHttpClient.cancelRequest(requestTag: String?) {
    // A null tag cancels nothing; otherwise it would equal the null tag of every untagged call.
    if (requestTag == null) return
    // Calls whose tag is not equal to requestTag, including untagged ones, are left running.
    for (call in dispatcher.queuedCalls() + dispatcher.runningCalls()) {
        if (requestTag == call.request().tag()) call.cancel()
    }
}

/**
 * Wraps a new call for the request and maps it the same way as Call.send.
 */
suspend fun OkHttpClient.send(request: Request, logger: CallAdapterLogger = DefaultCallAdapterLogger()): NetworkResponse<String> =
    newCall(request).send(logger)

/** Runs the call and maps it: 2xx with body to Content, other status to ApiError, IOException to NetworkError. */
suspend fun Call.send(logger: CallAdapterLogger = DefaultCallAdapterLogger()): NetworkResponse<String> =
    suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancel() }
        // Cancelling the coroutine cancels this call through the handler registered above; the
        // callbacks run on OkHttp's dispatcher threads.
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                logger.onEvent(CallAdapterLoggerEvent.OnFailure(call.request().url, e, TAG))
                cont.resume(NetworkResponse.NetworkError)
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    response.use {
                        val body = it.body?.string()
                        // The status is checked first, so a 404 with body "x" gives ApiError(404,
                        // "x"). A 200 with an empty body gives Content(""), because only a null
                        // body reaches the last branch, which logs the headers and code.
                        when {
                            !it.isSuccessful -> NetworkResponse.ApiError(it.code, body)
                            body != null -> NetworkResponse.Content(body)
                            else -> {
                                logger.onEvent(CallAdapterLoggerEvent.EmptyResponseBody(it.headers.toMultimap(), it.code, call.request().url, TAG))
                                NetworkResponse.UnknownError(IOException("Response body is null"))
                            }
                        }
                    }
                } catch (e: IOException) {
                    // A failure while reading the body is reported as NetworkError without
                    // logging.
                    NetworkResponse.NetworkError
                }
                cont.resume(result)
            }
        })
    }
