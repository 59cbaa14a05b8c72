package app.upload.di

import com.galvedex.zdocs.upload.ui.UploadActivity

/**
 * Upload Component
 *
 */
internal interface UploadComponent {
  /**
   * Inject Upload Activity
   *
   */
  fun inject(uploadActivity: UploadActivity)

  fun getFragmentFactory(): FragmentComponent.Factory

  /**
   * Unlike the other factories, this one's create takes the fragment the component will inject.
   */
  fun getProgressFactory(): UploadProgressComponent.Factory

  fun getWarningFactory(): UploadWarningComponent.Factory

  /**
   * Upload Component Factory.
   *
   */
  interface Factory {
    /**
     * Create Upload Component.
     *
     */
    fun create(): UploadComponent
  }
}
