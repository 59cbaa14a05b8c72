package app.upload.di

import app.network.RetrofitFactory
import app.upload.network.MultipartHeaderInterceptor
import gh.t_2
import dagger.Lazy
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * File Upload Module
 *
 */
object FileUploadModule {

  /**
   * Provide File Retrofit.
   * Built by [RetrofitFactory] from the base retrofit and the lazily created client.
   *
   * @param baseRetrofit: The base retrofit.
   */
  @JvmStatic
  fun provideFileRetrofit(baseRetrofit: Retrofit, lazyClient: Lazy<t_2>): Retrofit {
    return RetrofitFactory.create(lazyClient, baseRetrofit = baseRetrofit).build()

  }

  /**
   * Provide File OkHttpClient.
   * Builds another OkHttpClient from the base one with 3 minute timeouts that runs the
   * custom multipartFormDataHeaderInterceptor first.
   *
   * @see MultipartHeaderInterceptor
   *
   * @param okHttpClient: Use the base instance of the OkHttpClient.
   * @param multipartFormDataHeaderInterceptor: Interceptor for changing header.
   */
  @JvmStatic
  fun provideFileOkHttp(
    okHttpClient: t_2,
    multipartFormDataHeaderInterceptor: MultipartHeaderInterceptor
  ): t_2 {
    // Each of the three chained calls sets the same 3-minute limit.
    return okHttpClient.y()
        .h(3, TimeUnit.MINUTES)
        .a0(3, TimeUnit.MINUTES)
        .d0(3, TimeUnit.MINUTES)
        .apply {
          // Inserting at index 0 instead of appending puts this interceptor ahead of every entry
          // carried over from the base.
          W().add(0, multipartFormDataHeaderInterceptor)
        }
        .d()
  }

}
