package app.upload.di

import com.galvedex.zdocs.upload.ui.progress.UploadProgressFragment

/**
 * Upload Progress Component
 *
 */
internal interface UploadProgressComponent {
  /**
   * Inject Upload Progress Fragment
   *
   */
  fun inject(uploadProgressFragment: UploadProgressFragment)

  /**
   * Upload Progress Component Factory.
   *
   */
  interface Factory {
    /**
     * Create Upload Progress Component.
     *
     */
    fun create(view: UploadProgressFragment): UploadProgressComponent
  }
}
