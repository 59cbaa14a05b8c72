package app.perf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import provider.LazyProvider;
import transport.TransportService;

/**
 * Provides the transport LazyProvider held by PerfModule. The provider object is returned as is,
 * without reading from it.
 */
public final class TransportProviderFactory implements Factory<LazyProvider<TransportService>> {
    private final PerfModule module;

    public TransportProviderFactory(PerfModule module) {
        this.module = module;
    }

    public static TransportProviderFactory create(PerfModule module) {
        return new TransportProviderFactory(module);
    }

    public static LazyProvider<TransportService> provideTransportProvider(PerfModule instance) {
        // A null provider fails fast with NullPointerException.
        return Preconditions.checkNotNull(instance.getTransportProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LazyProvider<TransportService> get() {
        return provideTransportProvider(module);
    }
}
