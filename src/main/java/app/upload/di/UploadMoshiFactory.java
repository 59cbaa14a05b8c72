package app.upload.di;

import com.squareup.moshi.h_2;
import com.squareup.moshi.r_2;

import inject.Provider;

/**
 * On every get(), resolves the base Moshi and then the JSON API adapter factory, and passes both
 * to DocumentViewerModule.provideUploadMoshi.
 */
public final class UploadMoshiFactory implements dagger.internal.e_2<r_2> {
  private final Provider<r_2> moshiProvider;

  private final Provider<h_2.e_2> jsonApiAdapterProvider;

  public UploadMoshiFactory(Provider<r_2> moshiProvider,
      Provider<h_2.e_2> jsonApiAdapterProvider) {
    this.moshiProvider = moshiProvider;
    this.jsonApiAdapterProvider = jsonApiAdapterProvider;
  }

  @Override
  public r_2 get() {
    return proxyProvideUploadMoshi(moshiProvider.get(), jsonApiAdapterProvider.get());
  }

  /**
   * Returns a new factory on each call.
   */
  public static UploadMoshiFactory create(Provider<r_2> moshiProvider,
      Provider<h_2.e_2> jsonApiAdapterProvider) {
    return new UploadMoshiFactory(moshiProvider, jsonApiAdapterProvider);
  }

  public static r_2 proxyProvideUploadMoshi(r_2 moshi,
      h_2.e_2 jsonApiAdapterFactory) {
    return dagger.internal.h_2.<r_2>d(DocumentViewerModule.provideUploadMoshi(moshi, jsonApiAdapterFactory));
  }
}
