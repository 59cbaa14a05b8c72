/*
 * Dagger factory for UploadConfigApi, built the same way as the upload API's factory: the
 * constructor or create() captures the module and Retrofit provider, and each get() goes through
 * the static proxyProvideStatusApi so that the module's provideStatusApi builds the instance.
 */
package app.upload.di;

import retrofit2.Retrofit;
import app.upload.api.UploadConfigApi;
import javax.inject.Provider;

/**
 * Keeps the module instance because provideStatusApi is called on it. The Retrofit instance is
 * fetched anew on every get().
 */
public final class UploadConfigApiFactory implements dagger.internal.Factory<UploadConfigApi> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UploadConfigApiFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UploadConfigApi get() {
    return proxyProvideStatusApi(module, retrofitProvider.get());
  }

  public static UploadConfigApiFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UploadConfigApiFactory(module, retrofitProvider);
  }

  public static UploadConfigApi proxyProvideStatusApi(ApiServiceModule instance, Retrofit retrofit) {
    // A null from provideStatusApi makes checkNotNullFromProvides throw rather than return, so
    // callers of get() never see null.
    return dagger.internal.Preconditions.<UploadConfigApi>checkNotNullFromProvides(instance.provideStatusApi(retrofit));
  }
}
