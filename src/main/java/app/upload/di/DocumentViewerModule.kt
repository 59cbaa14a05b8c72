package app.upload.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.galvedex.zdocs.upload.models.server.ZDocsDocument
import com.galvedex.zdocs.upload.models.server.ZDocsUploadStatus
import moe.banana.jsonapi2.c_2
import moe.banana.jsonapi2.i_2
import retrofit2.Retrofit

/**
 * Document Viewer Module.
 *
 */
object DocumentViewerModule {

  /**
   * Provides Upload Retrofit.
   *
   * @param retrofit: The base retrofit whose converter factories are replaced.
   */
  @JvmStatic
  fun provideDocumentViewerRetrofit(retrofit: Retrofit, moshi: Moshi): Retrofit {
    // Builds a separate Retrofit from the base one's settings; only its converter list differs.
    return retrofit.newBuilder()
        .apply {
          // Clearing first leaves the added converter as the only one, so no earlier converter can
          // claim a type before it. Retrofit uses the first converter that accepts a type.
          converterFactories().clear() // Clear previous converter factories.
        }
        .apply {
          // Add json api converter.
          addConverterFactory(c_2.f(moshi))
        }
        .build()
  }

  /**
   * Provide Json Api adapter factory.
   *
   */
  @JvmStatic
  fun provideJsonApiAdapterFactory(): JsonAdapter.Factory = i_2.b()
      .a(ZDocsDocument::class.java)
      .a(ZDocsUploadStatus::class.java)
      .b()

  /**
   * Provide Moshi Instance.
   *
   * @param moshi the base moshi instance
   * @param jsonApiAdapter add the adapter to the moshi instance.
   */
  @JvmStatic
  fun provideUploadMoshi(
    moshi: Moshi,
    jsonApiAdapter: JsonAdapter.Factory
  ): Moshi = moshi.newBuilder()
      .add(jsonApiAdapter)
      .build()

}
