/*
 * Dagger factory for the upload Moshi: it takes a base Moshi and a JsonAdapter.Factory from two
 * providers and hands both to DocumentViewerModule.provideUploadMoshi. Both providers are read on
 * each get, the base Moshi first and then the adapter factory. The module result is checked by
 * checkNotNullFromProvides, which throws rather than inject null.
 */
package app.upload.di;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.inject.Provider;

public final class UploadMoshiFactory implements dagger.internal.Factory<Moshi> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<JsonAdapter.Factory> jsonApiAdapterProvider;

  public UploadMoshiFactory(Provider<Moshi> moshiProvider,
      Provider<JsonAdapter.Factory> jsonApiAdapterProvider) {
    this.moshiProvider = moshiProvider;
    this.jsonApiAdapterProvider = jsonApiAdapterProvider;
  }

  @Override
  public Moshi get() {
    return proxyProvideUploadMoshi(moshiProvider.get(), jsonApiAdapterProvider.get());
  }

  public static UploadMoshiFactory create(Provider<Moshi> moshiProvider,
      Provider<JsonAdapter.Factory> jsonApiAdapterProvider) {
    return new UploadMoshiFactory(moshiProvider, jsonApiAdapterProvider);
  }

  public static Moshi proxyProvideUploadMoshi(Moshi moshi,
      JsonAdapter.Factory jsonApiAdapterFactory) {
    return dagger.internal.Preconditions.<Moshi>checkNotNullFromProvides(DocumentViewerModule.provideUploadMoshi(moshi, jsonApiAdapterFactory));
  }
}
