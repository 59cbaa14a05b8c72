package com.galdavo.mobile.api

import com.galdavo.mobile.GaldaVoApplication
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitInstance {
    private val BASE_URL = ApiHost.baseUrl
    /**
     * Built on first use of api, so GaldaVoApplication's session manager must already exist by
     * then.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(createOkHttpClient())
            .build()
    }
    val api: ApiService by lazy { retrofit.create(ApiService::class.java) }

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
