package app.upload.di

import app.upload.api.UploadApi
import app.upload.api.UploadConfigApi
import retrofit2.Retrofit

/**
 * Upload Api Service Module.
 *
 */
class ApiServiceModule {

  /**
   * Provide Upload Api.
   *
   * @param retrofit: The retrofit that creates the api.
   */
  fun provideDocumentsApi(retrofit: Retrofit): UploadApi =
      retrofit.create(UploadApi::class.java)

  /**
   * Provides Upload Config Api.
   *
   * @param retrofit: The retrofit that creates the api.
   *
   * @return a configured instance of the [UploadConfigApi] interface
   */
  fun provideStatusApi(retrofit: Retrofit): UploadConfigApi = retrofit.create(
      UploadConfigApi::class.java)

}
