/*
 * Fills the uploadOptions field of an UploadFragment with a set taken from the Provider given at
 * construction. injectMembers and injectUploadOptions both end in the static setUploadOptions,
 * which writes the field directly, calling get once per injection.
 */
package app.upload;

import java.util.Set;

import javax.inject.Provider;
import upload.UploadOption;

public final class UploadOptionsInjector {
  private Provider<Set<UploadOption>> uploadOptionsProvider;

  public UploadOptionsInjector(Provider<Set<UploadOption>> uploadOptionsProvider) {
    this.uploadOptionsProvider = uploadOptionsProvider;
  }

  public static void setUploadOptions(UploadFragment instance, Set<UploadOption> uploadOptions) {
    instance.uploadOptions = uploadOptions;
  }

  /** Injects dependencies into the fields in {@link UploadFragment}. */
  public void injectUploadOptions(UploadFragment instance) {
    setUploadOptions(instance, uploadOptionsProvider.get());
  }

  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for any object that is not an UploadFragment.
    injectUploadOptions((UploadFragment) instance);
  }
}
