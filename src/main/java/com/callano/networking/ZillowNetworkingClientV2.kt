/*
 * Instance-based counterpart of the singleton client: each object owns one OkHttpClient fixed at
 * construction and routes its helpers through it, so no initialization step is needed and
 * instances share no state. The secondary constructor builds the client from a builder, adding a
 * network health interceptor, an optional cookie jar and optional body-level logging, then passes
 * it to the primary constructor. syncCookiesToWebView copies this client's cookies for a URL into
 * the WebView cookie store under a lock owned by the instance.
 */
package com.callano.networking

import android.content.Context
import android.webkit.CookieManager
import com.callano.networking.interceptors.NetworkHealthInterceptor
import com.callano.networking.models.NetworkResponse
import com.callano.networking.ResponseHandler
import com.callano.networking.retrofit.calladapter.utils.logger.CallAdapterLogger
import com.callano.networking.retrofit.calladapter.utils.logger.DefaultCallAdapterLogger
import com.callano.networking.utils.RequestBuilder
import com.callano.networking.utils.extensions.cancelRequest
import com.callano.networking.utils.extensions.send
import com.callano.networking.utils.extensions.sendRequest
import com.callano.networking.utils.extensions.sendSynchronously
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import java.util.ConcurrentModificationException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

class ZillowNetworkingClientV2 (
    okHttpClient: OkHttpClient
) {

    companion object {
        private val TAG = ZillowNetworkingClientV2::class.simpleName
    }

    /**
     * The builder argument is changed before build, so passing one shared builder to two
     * constructors leaves the second client with the health interceptor twice.
     */
    constructor(
        context: Context,
        cookieJar: CookieJar? = null,
        httpLoggingEnabled: Boolean = false,
        okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder())
        : this(okHttpClientBuilder.apply {
            addNetworkInterceptor(NetworkHealthInterceptor(context))
            if (cookieJar != null) this.cookieJar(cookieJar)

            if (httpLoggingEnabled) {
                val passThroughLogger = HttpLoggingInterceptor.Logger { /* no-op */
                }
                val logger = HttpLoggingInterceptor(passThroughLogger)
                logger.level = HttpLoggingInterceptor.Level.BODY
                addInterceptor(logger)
            }
        }.build())

    /**
     * The lock belongs to this instance, so syncs on different instances are not serialised
     * against each other, although CookieManager.getInstance returns one shared store.
     */
    private val mCookieSyncObject = Any()

    /**
     * Only the constructor argument sets this; the class never calls the private setter, so the
     * client stays the same for the object's life.
     */
    var lastInitializedClient: OkHttpClient = okHttpClient
        private set

    fun cancelRequest(requestTAG: String?) {
        lastInitializedClient.cancelRequest(requestTAG)
    }

    /**
     * Unlike the singleton's send(Call), this passes no logger, so whatever default the extension
     * declares applies.
     */
    suspend fun send(call: Call): NetworkResponse<String> {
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
        // Malformed URLs return before the lock is taken.
        val httpUrl = url.toHttpUrlOrNull() ?: return
        synchronized(mCookieSyncObject) {
            val cookies = lastInitializedClient.cookieJar.loadForRequest(httpUrl)
            if (cookies.isEmpty()) {
                return
            }

            val cookieManager = CookieManager.getInstance()
            var i = 0
            // Allows up to three passes. A ConcurrentModificationException restarts from the first
            // cookie and rewrites any already set, and a third failure ends the method without an
            // error.
            while (i < 3) {
                try {
                    for (cookie in cookies) {
                        val cookieString = StringBuilder()
                            .append(cookie.name + "=" + cookie.value)
                            .apply {
                                // Omitted for session cookies. Integer division of the remaining
                                // milliseconds: 90500 gives max-age=90.
                                if (cookie.persistent) {
                                    append("; max-age=" + (cookie.expiresAt - System.currentTimeMillis()) / 1000)
                                }
                            }
                            .append("; path=" + cookie.path)
                            .append("; domain=" + cookie.domain)
                            .toString()
                        // Makes one setCookie call per cookie, keyed by the caller's original URL
                        // string.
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
        client: OkHttpClient = lastInitializedClient,
        logger: CallAdapterLogger = DefaultCallAdapterLogger(),
    ): NetworkResponse<String> {
        return client.send(request, logger)
    }

    /**
     * Takes a plain OkHttp Request and Callback instead of the RequestBuilder and ResponseHandler
     * pair used by the other sendRequest.
     */
    fun sendRequest(request: Request, callback: Callback) {
        lastInitializedClient.sendRequest(request, callback)
    }
}
