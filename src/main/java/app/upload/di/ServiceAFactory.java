package app.upload.di;

import retrofit2.Retrofit;
import app.upload.api.UploadApi;
import javax.inject.Provider;

/**
 * Keeps the module instance because provideDocumentsApi is an instance method. The Retrofit
 * instance is resolved on each get().
 */
public final class ServiceAFactory implements dagger.internal.Factory<UploadApi> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceAFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UploadApi get() {
    return proxyProvideServiceA(module, retrofitProvider.get());
  }

  public static ServiceAFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceAFactory(module, retrofitProvider);
  }

  public static UploadApi proxyProvideServiceA(ApiServiceModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.<UploadApi>checkNotNullFromProvides(instance.provideDocumentsApi(retrofit));
  }
}
