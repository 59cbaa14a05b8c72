package app.upload.di

import app.upload.UploadFragment

/**
 * Fragment Component
 *
 */
interface FragmentComponent {
  /**
   * Inject Upload Fragment
   *
   */
  fun inject(uploadFragment: UploadFragment)

  /**
   * Create Fragment Component.
   *
   */
  interface Factory {
    /**
     * Create Fragment Component.
     *
     */
    fun create(): FragmentComponent
  }
}
