package app.upload.di;

import retrofit2.w_2;
import app.upload.api.UploadApi;
import inject.Provider;

/**
 * Keeps the module instance because provideDocumentsApi is an instance method. The Retrofit
 * instance is resolved on each get().
 */
public final class ServiceAFactory implements dagger.internal.e_2<UploadApi> {
  private final ApiServiceModule module;

  private final Provider<w_2> retrofitProvider;

  public ServiceAFactory(ApiServiceModule module, Provider<w_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UploadApi get() {
    return proxyProvideServiceA(module, retrofitProvider.get());
  }

  public static ServiceAFactory create(ApiServiceModule module,
      Provider<w_2> retrofitProvider) {
    return new ServiceAFactory(module, retrofitProvider);
  }

  public static UploadApi proxyProvideServiceA(ApiServiceModule instance, w_2 retrofit) {
    return dagger.internal.h_2.<UploadApi>d(instance.provideDocumentsApi(retrofit));
  }
}
