package app.upload.di;

import retrofit2.w_2;
import app.upload.api.UploadConfigApi;
import inject.Provider;

/**
 * Keeps the module instance because provideStatusApi is called on it. The Retrofit instance is
 * fetched anew on every get().
 */
public final class ServiceBFactory implements dagger.internal.e_2<UploadConfigApi> {
  private final ApiServiceModule module;

  private final Provider<w_2> retrofitProvider;

  public ServiceBFactory(ApiServiceModule module, Provider<w_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UploadConfigApi get() {
    return proxyProvideServiceB(module, retrofitProvider.get());
  }

  public static ServiceBFactory create(ApiServiceModule module,
      Provider<w_2> retrofitProvider) {
    return new ServiceBFactory(module, retrofitProvider);
  }

  public static UploadConfigApi proxyProvideServiceB(ApiServiceModule instance, w_2 retrofit) {
    return dagger.internal.h_2.<UploadConfigApi>d(instance.provideStatusApi(retrofit));
  }
}
