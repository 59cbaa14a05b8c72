/*
 * Holds one process-wide OkHttpClient and routes every request helper through it, so an initialize
 * overload must run before any method that reads lastInitializedClient, or that method throws
 * UninitializedPropertyAccessException. The context-based initialize builds a client with a
 * network health interceptor, an optional cookie jar and optional body-level logging, then stores
 * it and replaces any earlier client. The overload that takes a ready client stores it only when
 * none is stored yet. syncCookiesToWebView copies the stored client's cookies for a URL into the
 * platform WebView cookie store under a private lock.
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

object ZillowNetworkingClient {

    private val TAG = ZillowNetworkingClient::class.java.simpleName

    /**
     * Nullable view of the stored client for callers that need to check whether initialization has
     * happened; unlike lastInitializedClient it returns null instead of throwing.
     */
    @JvmStatic
    val okHttpClient: OkHttpClient?
        get() = _lastInitializedClient

    /**
     * Single backing field for both accessors; the initialize overloads write it and clear resets
     * it.
     */
    @JvmStatic
    private var _lastInitializedClient: OkHttpClient? = null

    /**
     * Every request helper here goes through this accessor, so each of them fails with this
     * exception until a client is stored.
     */
    @JvmStatic
    val lastInitializedClient: OkHttpClient
        get() = _lastInitializedClient ?: throw UninitializedPropertyAccessException(
            "ZillowNetworkingClient.initialize(...) has to be run first"
        )

    /**
     * Held while reading the jar and writing WebView cookies, so syncCookiesToWebView calls run
     * one at a time.
     */
    private val mCookieSyncObject = Any()

    /**
     * Each call builds a new client and overwrites the stored one, so references obtained earlier
     * from okHttpClient still point at the old client. The builder is changed in place, so passing
     * the same builder twice adds the health interceptor twice.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, cookieJar: CookieJar? = null, httpLoggingEnabled: Boolean = false, okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()): OkHttpClient {

        okHttpClientBuilder.addNetworkInterceptor(NetworkHealthInterceptor(context))
        // Without a jar the builder keeps whatever jar it already has, which for a fresh builder
        // is CookieJar.NO_COOKIES, so syncCookiesToWebView then finds no cookies.
        if (cookieJar != null) {
            okHttpClientBuilder.cookieJar(cookieJar)
        }

        if (httpLoggingEnabled) {
            val passThroughLogger = HttpLoggingInterceptor.Logger { /* no-op */ }
            val logger = HttpLoggingInterceptor(passThroughLogger)
            // Added as an application interceptor, so it sees each call once and not once per
            // network hop.
            logger.level = HttpLoggingInterceptor.Level.BODY
            okHttpClientBuilder.addInterceptor(logger)
        }

        val client = okHttpClientBuilder.build()
        _lastInitializedClient = client
        return client
    }

    @JvmStatic
    @JvmOverloads
    suspend fun send(call: Call, logger: CallAdapterLogger = DefaultCallAdapterLogger()): NetworkResponse<String> {
        return call.send(logger)
    }

    @JvmStatic
    fun sendRequest(request: Request, callback: Callback) {
        lastInitializedClient.sendRequest(request, callback)
    }
    
    @JvmStatic
    @JvmOverloads
    fun sendRequest(requestBuilder: RequestBuilder?, responseHandler: ResponseHandler?, logger: CallAdapterLogger = DefaultCallAdapterLogger()) {
        lastInitializedClient.sendRequest(requestBuilder, responseHandler, logger = logger)
    }

    @Throws(IOException::class)
    @JvmStatic
    fun sendSynchronousRequest(requestBuilder: RequestBuilder): String {
        return lastInitializedClient.sendSynchronously(requestBuilder)
    }

    @JvmStatic
    fun syncCookiesToWebView(url: String) {
        // Unparseable URLs return before the lock is taken or the jar is read.
        val httpUrl = url.toHttpUrlOrNull() ?: return
        synchronized(mCookieSyncObject) {
            // Reads lastInitializedClient inside the lock, so this throws if no client has been
            // stored.
            val cookies = lastInitializedClient.cookieJar.loadForRequest(httpUrl)
            if (cookies.isEmpty()) {
                return
            }

            val cookieManager = CookieManager.getInstance()
            var i = 0
            // Allows up to three passes over the list. A ConcurrentModificationException restarts
            // the pass from the first cookie, which sets cookies from a failed pass again, and a
            // third failure ends the method without an error.
            while (i < 3) {
                try {
                    for (cookie in cookies) {
                        val cookieString = StringBuilder()
                                .append(cookie.name + "=" + cookie.value)
                                .apply {
                                    // The attribute is left out for session cookies. Integer
                                    // division, so 90500 ms remaining gives max-age=90.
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

    @JvmStatic
    fun cancelRequest(requestTAG: String?) {
        lastInitializedClient.cancelRequest(requestTAG)
    }

    /**
     * Only resets the stored client; after this, lastInitializedClient throws again and either
     * initialize overload can store a new client.
     */
    internal fun clear() {
        _lastInitializedClient = null
    }

    /**
     * Keeps the first stored client: if one exists, the argument is ignored, unlike the context
     * overload, which always replaces it.
     */
    @JvmStatic
    fun initialize(okHttpClient: OkHttpClient) {
        if (_lastInitializedClient != null) {
            return
        }
        _lastInitializedClient = okHttpClient
    }

    @JvmStatic
    @JvmOverloads
    suspend fun send(request: Request, client: OkHttpClient = lastInitializedClient, logger: CallAdapterLogger = DefaultCallAdapterLogger()): NetworkResponse<String> {
        return client.send(request, logger)
    }
}
