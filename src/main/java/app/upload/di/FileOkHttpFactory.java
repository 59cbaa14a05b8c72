/*
 * Dagger factory that supplies the OkHttpClient for file uploads. On each get it pulls a base
 * client and a MultipartHeaderInterceptor from their providers and passes both to
 * FileUploadModule.provideFileOkHttp. checkNotNullFromProvides makes a null return from that
 * module method throw at once instead of being injected. create builds a new factory on every
 * call, and this class caches no client.
 */
package app.upload.di;

import app.upload.interceptor.MultipartHeaderInterceptor;
import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class FileOkHttpFactory implements dagger.internal.Factory<OkHttpClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<MultipartHeaderInterceptor> multipartInterceptorProvider;

  public FileOkHttpFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<MultipartHeaderInterceptor> multipartInterceptorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.multipartInterceptorProvider = multipartInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideFileOkHttp(okHttpClientProvider.get(), multipartInterceptorProvider.get());
  }

  public static FileOkHttpFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<MultipartHeaderInterceptor> multipartInterceptorProvider) {
    return new FileOkHttpFactory(okHttpClientProvider, multipartInterceptorProvider);
  }

  public static OkHttpClient proxyProvideFileOkHttp(OkHttpClient okHttpClient,
      MultipartHeaderInterceptor multipartInterceptor) {
    return dagger.internal.Preconditions.<OkHttpClient>checkNotNullFromProvides(FileUploadModule.provideFileOkHttp(okHttpClient, multipartInterceptor));
  }
}
