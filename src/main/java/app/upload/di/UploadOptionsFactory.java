/*
 * Dagger factory that derives the Set of UploadOption values from the UploadConfiguration provider
 * through UploadOptionsModule.provideUploadOptions. get reads the configuration and calls the
 * module method on every call, so nothing is cached here. An empty set passes the null check,
 * while a null set makes checkNotNullFromProvides throw.
 */
package app.upload.di;

import java.util.Set;

import upload.UploadConfiguration;
import upload.UploadOption;
import javax.inject.Provider;

public final class UploadOptionsFactory implements dagger.internal.Factory<Set<UploadOption>> {
  private final Provider<UploadConfiguration> uploadConfigurationProvider;

  public UploadOptionsFactory(Provider<UploadConfiguration> uploadConfigurationProvider) {
    this.uploadConfigurationProvider = uploadConfigurationProvider;
  }

  @Override
  public Set<UploadOption> get() {
    return proxyProvideUploadOptions(uploadConfigurationProvider.get());
  }

  public static UploadOptionsFactory create(
      Provider<UploadConfiguration> uploadConfigurationProvider) {
    return new UploadOptionsFactory(uploadConfigurationProvider);
  }

  public static Set<UploadOption> proxyProvideUploadOptions(UploadConfiguration uploadConfiguration) {
    return dagger.internal.Preconditions.<Set<UploadOption>>checkNotNullFromProvides(UploadOptionsModule.provideUploadOptions(uploadConfiguration));
  }
}
