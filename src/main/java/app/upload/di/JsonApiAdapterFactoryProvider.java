package app.upload.di;

public final class JsonApiAdapterFactoryProvider implements dagger.internal.e_2<com.squareup.moshi.h_2.e_2> {
  @Override
  public com.squareup.moshi.h_2.e_2 get() {
    return proxyProvideJsonApiAdapterFactory();
  }

  /**
   * Always returns the same instance, which the holder class creates on first use.
   */
  public static JsonApiAdapterFactoryProvider create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls DocumentViewerModule on every get(); nothing is cached here.
   */
  public static com.squareup.moshi.h_2.e_2 proxyProvideJsonApiAdapterFactory() {
    return dagger.internal.h_2.<com.squareup.moshi.h_2.e_2>d(DocumentViewerModule.provideJsonApiAdapterFactory());
  }

  private static final class InstanceHolder {
    private static final JsonApiAdapterFactoryProvider INSTANCE = new JsonApiAdapterFactoryProvider();
  }
}
