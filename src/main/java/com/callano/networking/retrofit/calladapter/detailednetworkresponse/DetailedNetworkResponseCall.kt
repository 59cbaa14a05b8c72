/*
 * Wraps a Retrofit call so that every asynchronous outcome reaches the caller as a successful
 * Response holding a DetailedNetworkResponse, which keeps the headers and status code next to the
 * body or error text. enqueue hands the request to the delegate and turns each delegate callback
 * into Content, ApiError, NetworkError or UnknownError before passing it on. The remaining Call
 * methods forward straight to the delegate, and execute is refused, so the wrapper works only
 * through enqueue.
 */
package com.callano.networking.retrofit.calladapter.detailednetworkresponse

import com.callano.networking.models.DetailedNetworkResponse
import com.callano.networking.retrofit.calladapter.utils.logger.CallAdapterLogger
import com.callano.networking.retrofit.calladapter.utils.logger.CallAdapterLoggerEvent
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

internal class DetailedNetworkResponseCall<S : Any>(
    private val delegate: Call<S?>,
    private val logger: CallAdapterLogger
) : Call<DetailedNetworkResponse<S?>> {

    /**
     * Both delegate callbacks finish in callback.onResponse with Response.success, so callers
     * branch on the DetailedNetworkResponse variant rather than relying on onFailure.
     */
    override fun enqueue(callback: Callback<DetailedNetworkResponse<S?>>) = delegate.enqueue(object : Callback<S?> {
        override fun onResponse(call: Call<S?>, response: Response<S?>) {
            val networkResponse = if (response.isSuccessful) {
                val body = response.body()
                if (body != null)
                    // A 2xx status with a non-null body becomes Content; headers are turned into a
                    // map from each header name to its list of values.
                    DetailedNetworkResponse.Content(response.headers().toMultimap(), response.code(), body)
                else {
                    // A successful status that carries no body, such as a 204, is logged and
                    // reported as ApiError with a null body instead of Content.
                    logger.onEvent(
                        CallAdapterLoggerEvent.EmptyResponseBody(
                            response.headers().toMultimap(),
                            response.code(),
                            request().url,
                            TAG
                        )
                    )
                    DetailedNetworkResponse.ApiError(response.headers().toMultimap(), response.code(), body = null)
                }
            } else {
                // Reading the error body can throw. In that case the failure is logged and an
                // ApiError with a null body is still built, so a 500 with an unreadable body still
                // reports code 500.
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
                DetailedNetworkResponse.ApiError(response.headers().toMultimap(), response.code(), body = errorBody)
            }

            callback.onResponse(this@DetailedNetworkResponseCall, Response.success(networkResponse))
        }

        override fun onFailure(call: Call<S?>, t: Throwable) {
            logger.onEvent(CallAdapterLoggerEvent.OnFailure(request().url, t, TAG))
            // An IOException becomes NetworkError. Any other throwable is kept inside UnknownError
            // so the cause is preserved.
            val networkResponse = when (t) {
                is IOException -> DetailedNetworkResponse.NetworkError
                else -> DetailedNetworkResponse.UnknownError(t)
            }

            callback.onResponse(this@DetailedNetworkResponseCall, Response.success(networkResponse))
        }
    })

    /**
     * Clones the delegate so the copy can be enqueued again; the copy shares the same logger.
     */
    override fun clone(): Call<DetailedNetworkResponse<S?>> {
        return DetailedNetworkResponseCall(delegate.clone(), logger)
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    /**
     * Synchronous use is not supported; callers must go through enqueue.
     */
    override fun execute(): Response<DetailedNetworkResponse<S?>> {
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
        private val TAG = DetailedNetworkResponseCall::class.java.simpleName
    }
}
