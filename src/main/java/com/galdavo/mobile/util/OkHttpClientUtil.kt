/*
 * Builds the app's OkHttp client, whose interceptor stamps each request with a device user agent,
 * a brand header and, when the session has one, the user's token. The token is written into
 * Satellite.accountId as the headers are built, and the client shares Satellite's cookie jar.
 * Connect and read timeouts are both sixty seconds.
 */
package com.galdavo.mobile.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.galdavo.mobile.GaldaVoApplication
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import satellite.Satellite

object OkHttpClientUtil {
  private val TAG = PerimeterXTool::class.java.simpleName

  fun createOkHttpClient(context: Context): OkHttpClient {
    return OkHttpClient.Builder()
      .addInterceptor(AuthInterceptor(context))
      .cookieJar(Satellite.cookieJar)
      .connectTimeout(60, TimeUnit.SECONDS)
      .readTimeout(60, TimeUnit.SECONDS)
      .build()
  }

  /**
   * Falls back to "unknown" when the package manager, package info or version name is null, or
   * when the lookup throws.
   */
  private fun getAppVersionName(context: Context): String {
    val packageManager: PackageManager? = context.packageManager
    return try {
      val packageInfo: PackageInfo? = packageManager?.getPackageInfo(context.packageName, 0)
      if (packageInfo != null) {
        packageInfo.versionName ?: "unknown"
      } else "unknown"
    } catch (e: Exception) {
      "unknown"
    }
  }

  fun getUserAgent(context: Context): String {
    val userAgent = StringBuilder()
    // Trimming drops leading and trailing spaces and control characters; e.g. manufacturer "Acme "
    // and model "X1" on release 14 give a string starting "Acme-X1/android-14/".
    userAgent.append(Build.MANUFACTURER.trim { it <= ' ' })
    if (userAgent.isNotEmpty()) {
      userAgent.append("-")
    }
    userAgent.append(Build.MODEL.trim { it <= ' ' })
    if (userAgent.isNotEmpty()) {
      userAgent.append("/")
    }
    userAgent.append("android-")
    userAgent.append(Build.VERSION.RELEASE.trim { it <= ' ' })
    userAgent.append("/")
    userAgent.append("Homefinder-v" + getAppVersionName(context))
    return userAgent.toString()
  }

  private class AuthInterceptor(val context: Context) : Interceptor {
    /**
     * A getter, so it is rebuilt on every request; a null token leaves out the X-User-Token
     * header.
     */
    private val headers: Headers
      get() {
        // The id is refilled from the session token before each request, so a new sign-in is sent as that user.
        Satellite.accountId = GaldaVoApplication.getInstance().sessionManager.getUserToken()
        return listOfNotNull(
          "User-Agent" to getUserAgent(context),
          "x-brand" to "homefinder",
          Satellite.accountId?.let { "X-User-Token" to it }
        ).toMap().toHeaders()
      }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
      // Sets these headers on the outgoing request and keeps its others (a WebSocket handshake's).
      val request = chain.request().newBuilder().apply { headers.forEach { (name, value) -> header(name, value) } }.build()
      // The response is returned unchanged whatever its status.
      val response = chain.proceed(request)
      if (!response.isSuccessful) {
        val message: String = response.body.toString()
      }
      return response
    }
  }
}
