/*
 * Dagger factory with no inputs that returns DocumentViewerModule.provideJsonApiAdapterFactory
 * after a null check. create always returns one shared instance, held in the nested InstanceHolder
 * and built when that class is first loaded. get still calls the module method on every call.
 */
package app.upload.di;

public final class JsonApiAdapterFactoryProvider implements dagger.internal.Factory<com.squareup.moshi.JsonAdapter.Factory> {
  @Override
  public com.squareup.moshi.JsonAdapter.Factory get() {
    return proxyProvideJsonApiAdapterFactory();
  }

  public static JsonApiAdapterFactoryProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static com.squareup.moshi.JsonAdapter.Factory proxyProvideJsonApiAdapterFactory() {
    return dagger.internal.Preconditions.<com.squareup.moshi.JsonAdapter.Factory>checkNotNullFromProvides(DocumentViewerModule.provideJsonApiAdapterFactory());
  }

  private static final class InstanceHolder {
    private static final JsonApiAdapterFactoryProvider INSTANCE = new JsonApiAdapterFactoryProvider();
  }
}
