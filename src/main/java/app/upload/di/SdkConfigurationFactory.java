/*
 * Dagger factory that yields a TokenSource by calling provideUploadEndpoints on the
 * UploadSettingsModule singleton with the configuration from its provider. Each get fetches the
 * configuration again and passes the result through checkNotNullFromProvides, so a null
 * TokenSource throws rather than being injected.
 */
package app.upload.di;

import app.auth.TokenSource;
import upload.UploadConfiguration;
import javax.inject.Provider;

public final class SdkConfigurationFactory implements dagger.internal.Factory<TokenSource> {
  private final Provider<UploadConfiguration> configurationProvider;

  public SdkConfigurationFactory(Provider<UploadConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public TokenSource get() {
    return proxyProvideSdkConfiguration(configurationProvider.get());
  }

  public static SdkConfigurationFactory create(Provider<UploadConfiguration> configurationProvider) {
    return new SdkConfigurationFactory(configurationProvider);
  }

  public static TokenSource proxyProvideSdkConfiguration(UploadConfiguration configuration) {
    return dagger.internal.Preconditions.<TokenSource>checkNotNullFromProvides(UploadSettingsModule.INSTANCE.provideUploadEndpoints(configuration));
  }
}
