package app.upload.di

import com.galvedex.zdocs.upload.ui.warning.UploadInProgressWarningDialogFragment

/**
 * Upload Warning Component
 *
 */
internal interface UploadWarningComponent {
  /**
   * Inject Upload In Progress Warning Dialog Fragment
   *
   */
  fun inject(uploadActivity: UploadInProgressWarningDialogFragment)

  /**
   * Create Warning Component.
   *
   */
  interface Factory {
    /**
     * Create Warning Component.
     *
     */
    fun create(): UploadWarningComponent
  }
}
