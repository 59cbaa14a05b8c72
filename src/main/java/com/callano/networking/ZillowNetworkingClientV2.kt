package com.callano.networking

import android.content.Context
import android.webkit.CookieManager
import com.callano.networking.interceptors.NetworkHealthInterceptor
import com.callano.networking.models.NetworkResponse
import com.callano.networking.models.ResponseHandler
import com.callano.networking.retrofit.calladapter.utils.logger.CallAdapterLogger
import com.callano.networking.retrofit.calladapter.utils.logger.DefaultCallAdapterLogger
import com.callano.networking.utils.RequestBuilder
import com.callano.networking.utils.extensions.cancelRequest
import com.callano.networking.utils.extensions.send
import com.callano.networking.utils.extensions.sendRequest
import com.callano.networking.utils.extensions.sendSynchronously
import gh.b_2
import gh.c_2
import gh.k_2
import gh.t_2
import java.io.IOException
import java.util.ConcurrentModificationException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The client is fixed per instance: the setter is private and nothing in the class reassigns it.
 * Separate instances keep separate clients.
 */
class ZillowNetworkingClientV2 (
    okHttpClient: t_2
) {

    companion object {
        private val TAG = ZillowNetworkingClientV2::class.simpleName
    }

    /**
     * Changes the supplied builder in place before building. Reusing one builder for another
     * instance adds the health interceptor again.
     */
    constructor(
        context: Context,
        cookieJar: k_2? = null,
        httpLoggingEnabled: Boolean = false,
        okHttpClientBuilder: t_2.a_2 = t_2.a_2())
        : this(okHttpClientBuilder.apply {
            b(NetworkHealthInterceptor(context))
            if (cookieJar != null) j(cookieJar)

            if (httpLoggingEnabled) {
                val passThroughLogger = HttpLoggingInterceptor.Logger { /* no-op */
                }
                val logger = HttpLoggingInterceptor(passThroughLogger)
                logger.level = HttpLoggingInterceptor.Level.BODY
                a(logger)
            }
        }.d())

    private val mCookieSyncObject = Any()

    var lastInitializedClient: t_2 = okHttpClient
        private set

    fun cancelRequest(requestTAG: String?) {
        lastInitializedClient.cancelRequest(requestTAG)
    }

    /**
     * No logger is passed here, unlike the static send(call, logger).
     */
    suspend fun send(call: b_2): NetworkResponse<String> {
        return call.send()
    }

    @JvmOverloads
    fun sendRequest(requestBuilder: RequestBuilder?, responseHandler: ResponseHandler?, logger: CallAdapterLogger = DefaultCallAdapterLogger()) {
        lastInitializedClient.sendRequest(requestBuilder, responseHandler, logger = logger)
    }

    @Throws(IOException::class)
    fun sendSynchronousRequest(requestBuilder: RequestBuilder): String {
        return lastInitializedClient.sendSynchronously(requestBuilder)
    }

    fun syncCookiesToWebView(url: String) {
        val httpUrl = url.toHttpUrlOrNull() ?: return
        // The lock belongs to this instance, so two instances syncing to the shared CookieManager
        // are not serialized against each other.
        synchronized(mCookieSyncObject) {
            val cookies = lastInitializedClient.l().a(httpUrl)
            if (cookies.isEmpty()) {
                return
            }

            val cookieManager = CookieManager.getInstance()
            var i = 0
            // Makes up to 3 passes. On a ConcurrentModificationException the whole list is resent.
            // After the third failure the method returns without error.
            while (i < 3) {
                try {
                    for (cookie in cookies) {
                        val cookieString = StringBuilder()
                            .append(cookie.f() + "=" + cookie.k())
                            .apply {
                                // Omitted when zero or negative. Integer division: 90500 gives
                                // max-age=90.
                                if (cookie.b() > 0) {
                                    append("; max-age=" + cookie.b() / 1000)
                                }
                            }
                            .append("; path=" + cookie.g())
                            .append("; domain=" + cookie.a())
                            .toString()
                        cookieManager.setCookie(url, cookieString)
                    }
                    break
                } catch (e: ConcurrentModificationException) {
                    i++
                }

            }
        }
    }

    suspend fun send(
        request: Request,
        client: t_2 = lastInitializedClient,
        logger: CallAdapterLogger = DefaultCallAdapterLogger(),
    ): NetworkResponse<String> {
        return client.send(request, logger)
    }

    fun sendRequest(request: Request, callback: c_2) {
        lastInitializedClient.sendRequest(request, callback)
    }
}
