/*
 * Stops each OkHttp request before it is sent when the connectivity check reports no network;
 * otherwise the request goes on unchanged.
 */
package com.callano.networking.interceptors

import android.content.Context
import com.callano.networking.utils.NetworkTaskHelper
import okhttp3.Interceptor
import java.io.IOException
import okhttp3.Response

class NetworkHealthInterceptor(private val context: Context): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val networkTaskHelper = NetworkTaskHelper(context)
        return if (networkTaskHelper.isNetworkEnabled()) {
            chain.proceed(chain.request())
        } else {
            // Thrown as an IOException so that callers handle it like any other failed connection.
            throw IOException("No Network Connection")
        }
    }
}
