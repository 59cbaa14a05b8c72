package app.upload.di;

import app.upload.interceptor.MultipartHeaderInterceptor;
import http.HttpClient;
import inject.Provider;

/**
 * Builds the HttpClient for file uploads with FileUploadModule.provideFileOkHttp, from the shared
 * client and the multipart header interceptor. Both are fetched from their providers on every
 * get().
 */
public final class FileOkHttpFactory implements dagger.internal.e_2<HttpClient> {
  private final Provider<HttpClient> okHttpClientProvider;

  private final Provider<MultipartHeaderInterceptor> multipartInterceptorProvider;

  public FileOkHttpFactory(Provider<HttpClient> okHttpClientProvider,
      Provider<MultipartHeaderInterceptor> multipartInterceptorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.multipartInterceptorProvider = multipartInterceptorProvider;
  }

  @Override
  public HttpClient get() {
    return proxyProvideFileOkHttp(okHttpClientProvider.get(), multipartInterceptorProvider.get());
  }

  public static FileOkHttpFactory create(Provider<HttpClient> okHttpClientProvider,
      Provider<MultipartHeaderInterceptor> multipartInterceptorProvider) {
    return new FileOkHttpFactory(okHttpClientProvider, multipartInterceptorProvider);
  }

  public static HttpClient proxyProvideFileOkHttp(HttpClient okHttpClient,
      MultipartHeaderInterceptor multipartInterceptor) {
    return dagger.internal.h_2.<HttpClient>d(FileUploadModule.provideFileOkHttp(okHttpClient, multipartInterceptor));
  }
}
