package app.upload.di

import app.auth.TokenSource
import upload.UploadConfiguration

/**
 * Upload Endpoints Module.
 *
 */
object UploadSettingsModule {

  /**
   * Provide Upload Endpoints
   */
  fun provideUploadEndpoints(
    configuration: UploadConfiguration
  ): TokenSource = configuration.tokenSource
}
