package app.upload.di;

import http.HttpClient;
import retrofit2.w_2;
import inject.Provider;
import lazy.Lazy;

public final class FileRetrofitFactory implements dagger.internal.e_2<w_2> {
  private final Provider<w_2> baseRetrofitProvider;

  private final Provider<HttpClient> clientProvider;

  public FileRetrofitFactory(Provider<w_2> baseRetrofitProvider,
      Provider<HttpClient> clientProvider) {
    this.baseRetrofitProvider = baseRetrofitProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public w_2 get() {
    // The base Retrofit is resolved now. The client reaches FileUploadModule as a Lazy built
    // around its provider.
    return proxyProvideFileRetrofit(baseRetrofitProvider.get(), dagger.internal.d_2.b(clientProvider));
  }

  public static FileRetrofitFactory create(Provider<w_2> baseRetrofitProvider,
      Provider<HttpClient> clientProvider) {
    return new FileRetrofitFactory(baseRetrofitProvider, clientProvider);
  }

  public static w_2 proxyProvideFileRetrofit(w_2 baseRetrofit,
      Lazy<HttpClient> client) {
    return dagger.internal.h_2.<w_2>d(FileUploadModule.provideFileRetrofit(baseRetrofit, client));
  }
}
