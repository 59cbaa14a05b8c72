/*
 * Dagger factory that builds the file-upload Retrofit from a base Retrofit and the upload
 * OkHttpClient. The client is passed as a Lazy made by DoubleCheck.lazy, so
 * FileUploadModule.provideFileRetrofit obtains it only when it calls get, and that Lazy returns
 * the same instance on later calls. A null result from the module throws in
 * checkNotNullFromProvides.
 */
package app.upload.di;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.Lazy;

public final class FileRetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final Provider<Retrofit> baseRetrofitProvider;

  private final Provider<OkHttpClient> clientProvider;

  public FileRetrofitFactory(Provider<Retrofit> baseRetrofitProvider,
      Provider<OkHttpClient> clientProvider) {
    this.baseRetrofitProvider = baseRetrofitProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvideFileRetrofit(baseRetrofitProvider.get(), dagger.internal.DoubleCheck.lazy(clientProvider));
  }

  public static FileRetrofitFactory create(Provider<Retrofit> baseRetrofitProvider,
      Provider<OkHttpClient> clientProvider) {
    return new FileRetrofitFactory(baseRetrofitProvider, clientProvider);
  }

  public static Retrofit proxyProvideFileRetrofit(Retrofit baseRetrofit,
      Lazy<OkHttpClient> client) {
    return dagger.internal.Preconditions.<Retrofit>checkNotNullFromProvides(FileUploadModule.provideFileRetrofit(baseRetrofit, client));
  }
}
