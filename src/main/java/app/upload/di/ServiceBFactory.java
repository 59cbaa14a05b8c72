package app.upload.di;

import retrofit2.Retrofit;
import app.upload.api.UploadConfigApi;
import javax.inject.Provider;

/**
 * Keeps the module instance because provideStatusApi is called on it. The Retrofit instance is
 * fetched anew on every get().
 */
public final class ServiceBFactory implements dagger.internal.Factory<UploadConfigApi> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceBFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UploadConfigApi get() {
    return proxyProvideServiceB(module, retrofitProvider.get());
  }

  public static ServiceBFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceBFactory(module, retrofitProvider);
  }

  public static UploadConfigApi proxyProvideServiceB(ApiServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.<UploadConfigApi>checkNotNullFromProvides(instance.provideStatusApi(retrofit));
  }
}
