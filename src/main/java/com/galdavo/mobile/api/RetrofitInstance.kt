package com.galdavo.mobile.api

import com.galdavo.mobile.GaldaVoApplication
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitInstance {
    /**
     * Built on first use of api, so GaldaVoApplication's session manager must already exist by
     * then. Built again when the ApiHost setting names another server, as the request handlers
     * read it on every request.
     */
    private var built: Pair<String, ApiService>? = null
    val api: ApiService
        @Synchronized get() {
            val baseUrl = ApiHost.baseUrl
            built?.let { if (it.first == baseUrl) return it.second }
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient())
                .build()
            return retrofit.create(ApiService::class.java).also { built = baseUrl to it }
        }

    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .cookieJar(GaldaVoApplication.getInstance().sessionManager.cookieJar)
            .addInterceptor(HeaderInterceptor())
            .also {
                val logging = HttpLoggingInterceptor()
                logging.setLevel(HttpLoggingInterceptor.Level.NONE)
                it.addInterceptor(logging)
            }
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }
}
