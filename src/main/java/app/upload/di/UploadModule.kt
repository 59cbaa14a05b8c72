package app.upload.di

import config.AppConfiguration
import upload.UploadConfiguration
import upload.ZDocsUploader

/**
 * Upload Module
 *
 */
object UploadModule {

  /**
   * Provide the static configuration.
   *
   * @param zDocsUpload ZDocsUpload
   * @return [UploadConfiguration]
   */
  @JvmStatic
  fun provideConfiguration(
    zDocsUpload: ZDocsUploader
  ): UploadConfiguration = zDocsUpload.configuration

  /**
   * Provide Theme by using id.
   *
   * @param configuration [AppConfiguration]
   * @return [Int]
   */
  @JvmStatic
  fun provideThemeId(configuration: AppConfiguration): Int? = configuration.themeResId

}
