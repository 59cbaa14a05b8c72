/*
 * Dagger factory for UploadApi: the module and Retrofit provider are captured by the constructor
 * or create(), and get() hands both to the static proxyProvideDocumentsApi, which asks the module
 * to build the API.
 */
package app.upload.di;

import retrofit2.Retrofit;
import app.upload.api.UploadApi;
import javax.inject.Provider;

/**
 * Keeps the module instance because provideDocumentsApi is an instance method. The Retrofit
 * instance is resolved on each get().
 */
public final class UploadApiFactory implements dagger.internal.Factory<UploadApi> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UploadApiFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UploadApi get() {
    return proxyProvideDocumentsApi(module, retrofitProvider.get());
  }

  public static UploadApiFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UploadApiFactory(module, retrofitProvider);
  }

  public static UploadApi proxyProvideDocumentsApi(ApiServiceModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws if provideDocumentsApi returns null, so injection never
    // receives a null UploadApi.
    return dagger.internal.Preconditions.<UploadApi>checkNotNullFromProvides(instance.provideDocumentsApi(retrofit));
  }
}
