/*
 * Turns a Retrofit call's result into a NetworkResponse that always reaches the caller as a
 * successful Response. enqueue passes the request to the delegate and maps success, HTTP error and
 * transport failure to Content, ApiError, NetworkError or UnknownError. This variant keeps only
 * the body or status code and error text, not headers. The other Call methods forward to the
 * delegate, and execute is refused, so it is driven only by enqueue.
 */
package com.callano.networking.retrofit.calladapter.networkresponse

import com.callano.networking.models.NetworkResponse
import com.callano.networking.retrofit.calladapter.utils.logger.CallAdapterLogger
import com.callano.networking.retrofit.calladapter.utils.logger.CallAdapterLoggerEvent
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

open class NetworkResponseCall<S : Any>(
    private val delegate: Call<S?>,
    private val logger: CallAdapterLogger
) : Call<NetworkResponse<S?>> {

    override fun enqueue(callback: Callback<NetworkResponse<S?>>) = delegate.enqueue(object : Callback<S?> {
        override fun onResponse(call: Call<S?>, response: Response<S?>) {
            // Only a 2xx status with a non-null body becomes Content.
            val networkResponse = if (response.isSuccessful) {
                val body = response.body()
                if (body != null)
                    NetworkResponse.Content(body)
                else {
                    // A successful status with no body, such as a 204, is logged and turned into
                    // UnknownError wrapping an IOException, not ApiError.
                    logger.onEvent(
                        CallAdapterLoggerEvent.EmptyResponseBody(
                            response.headers().toMultimap(),
                            response.code(),
                            request().url,
                            TAG
                        )
                    )
                    NetworkResponse.UnknownError(IOException("Response body is null"))
                }
            } else {
                // If reading the error body throws, the failure is logged and the ApiError keeps
                // the status code with a null body.
                val errorBody = try {
                    response.errorBody()?.string()
                } catch (exception: Exception) {
                    logger.onEvent(
                        CallAdapterLoggerEvent.EmptyErrorBody(
                            response.headers().toMultimap(),
                            response.code(),
                            request().url,
                            TAG
                        )
                    )
                    null
                }
                // Only the code and the error text are kept here; response headers are dropped.
                NetworkResponse.ApiError(response.code(), body = errorBody)
            }

            // Errors are delivered as a success-wrapped NetworkResponse, so the caller's onFailure
            // is not used on this path.
            callback.onResponse(this@NetworkResponseCall, Response.success(networkResponse))
        }

        override fun onFailure(call: Call<S?>, t: Throwable) {
            logger.onEvent(CallAdapterLoggerEvent.OnFailure(request().url, t, TAG))
            // An IOException maps to NetworkError. Any other throwable is wrapped in UnknownError
            // so the cause can still be inspected.
            val networkResponse = when (t) {
                is IOException -> NetworkResponse.NetworkError
                else -> NetworkResponse.UnknownError(t)
            }

            callback.onResponse(this@NetworkResponseCall, Response.success(networkResponse))
        }
    })

    override fun clone(): Call<NetworkResponse<S?>> {
        // A clone wraps a cloned delegate so it can be enqueued afresh with the same logger.
        return NetworkResponseCall(delegate.clone(), logger)
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    /**
     * Blocking execution is rejected; only enqueue is supported.
     */
    override fun execute(): Response<NetworkResponse<S?>> {
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    companion object {
        /**
         * The simple class name is attached to each event this class logs.
         */
        private val TAG = NetworkResponseCall::class.java.simpleName
    }
}
