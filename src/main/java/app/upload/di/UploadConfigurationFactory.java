/*
 * Dagger factory that turns the ZDocsUploader from its provider into an UploadConfiguration
 * through UploadModule.provideConfiguration. Every get fetches the uploader and runs the module
 * method anew, and a null result makes checkNotNullFromProvides throw. create returns a new
 * factory on each call.
 */
package app.upload.di;

import upload.UploadConfiguration;
import upload.ZDocsUploader;
import javax.inject.Provider;

public final class UploadConfigurationFactory implements dagger.internal.Factory<UploadConfiguration> {
  private final Provider<ZDocsUploader> zDocsUploadProvider;

  public UploadConfigurationFactory(Provider<ZDocsUploader> zDocsUploadProvider) {
    this.zDocsUploadProvider = zDocsUploadProvider;
  }

  @Override
  public UploadConfiguration get() {
    return proxyProvideUploadConfiguration(zDocsUploadProvider.get());
  }

  public static UploadConfigurationFactory create(
      Provider<ZDocsUploader> zDocsUploadProvider) {
    return new UploadConfigurationFactory(zDocsUploadProvider);
  }

  public static UploadConfiguration proxyProvideUploadConfiguration(ZDocsUploader zDocsUpload) {
    return dagger.internal.Preconditions.<UploadConfiguration>checkNotNullFromProvides(UploadModule.provideConfiguration(zDocsUpload));
  }
}
