/*
 * Dagger factory for the TransportFactory provider: the constructor or create() binds one
 * PerfModule, and get() goes through the static provideTransportProvider, usable without a factory
 * instance.
 */
package app.perf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.firebase.inject.Provider;
import com.google.android.datatransport.TransportFactory;

/**
 * Provides the transport Provider held by PerfModule. The provider object is returned as is,
 * without reading from it.
 */
public final class TransportProviderFactory implements Factory<Provider<TransportFactory>> {
    private final PerfModule module;

    public TransportProviderFactory(PerfModule module) {
        this.module = module;
    }

    public static TransportProviderFactory create(PerfModule module) {
        return new TransportProviderFactory(module);
    }

    public static Provider<TransportFactory> provideTransportProvider(PerfModule instance) {
        // A null provider from the module throws NullPointerException with this message, so
        // injection never hands on null.
        return Preconditions.checkNotNull(instance.getTransportProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Provider<TransportFactory> get() {
        return provideTransportProvider(module);
    }
}
