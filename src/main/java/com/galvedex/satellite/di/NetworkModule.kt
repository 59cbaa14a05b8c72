package com.galvedex.satellite.di

import android.os.Build
import com.galvedex.satellite.SatelliteLibrary
import com.galvedex.satellite.util.UrlUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

private val networkModule = module {
    single { createOkHttpClient(androidContext()) }
    // get() resolves the single OkHttpClient above, so Retrofit shares its cookies and timeouts.
    single { createRetrofit(get()) }
}

fun getNetworkModule(): Module = networkModule

/**
 * Creates OkHttpClient with user agent and cookie support
 */
fun createOkHttpClient(context: android.content.Context): OkHttpClient {
    return OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor(context))
        .cookieJar(SatelliteLibrary.cookieJar)
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
}

/**
 * Creates Retrofit instance
 */
fun createRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(UrlUtils.getBaseUrl())
        .client(okHttpClient)
        .addConverterFactory(ud.a_2.f())
        .build()
}

/**
 * Gets the app version name from the package manager
 */
private fun getAppVersionName(context: android.content.Context): String {
    // Any lookup failure or null name yields "unknown", so the user agent is always built.
    return try {
        val packageInfo = context.packageManager?.getPackageInfo(context.packageName, 0)
        packageInfo?.versionName ?: "unknown"
    } catch (e: Exception) {
        "unknown"
    }
}

/**
 * Builds the user agent string used for API requests
 */
fun buildUserAgent(context: android.content.Context): String {
    return StringBuilder().apply {
        // Device manufacturer
        append(Build.MANUFACTURER.trim { it <= ' ' })
        // The dash is added only when the trimmed manufacturer is non-empty, so a blank
        // manufacturer leaves no leading "-".
        append(if (isNotEmpty()) "-" else "")
        // Device model
        append(Build.MODEL.trim { it <= ' ' })
        // The slash follows if manufacturer or model produced text; with both blank the string
        // starts with "android-".
        append(if (isNotEmpty()) "/" else "")
        // Platform version
        append("android-")
        // Trimming drops every character up to space, control characters included.
        append(Build.VERSION.RELEASE.trim { it <= ' ' })
        append("/")
        // Mobile app identifier and version
        append("ZRMMobile-v")
        append(getAppVersionName(context))
    }.toString()
}
