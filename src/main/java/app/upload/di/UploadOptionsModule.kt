package app.upload.di

import upload.UploadOption
import upload.UploadConfiguration

/**
 * Upload Options Module.
 *
 */
object UploadOptionsModule {

  /**
   * Provide Additional Upload Options set.
   *
   * @param uploadConfiguration
   * @return Set<UploadOption>
   */
  @JvmStatic
  fun provideUploadOptions(uploadConfiguration: UploadConfiguration
  ): Set<UploadOption> = uploadConfiguration.additionalUploadOptions.toSet()
}
