package app.perf;

import com.google.firebase.remoteconfig.o_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import provider.LazyProvider;

/**
 * Provides the LazyProvider object stored in PerfModule. The provider itself is returned, and
 * nothing is read from it here.
 */
public final class RemoteConfigProviderFactory implements Factory<LazyProvider<o_2>> {
    private final PerfModule module;

    public RemoteConfigProviderFactory(PerfModule module) {
        this.module = module;
    }

    public static RemoteConfigProviderFactory create(PerfModule module) {
        return new RemoteConfigProviderFactory(module);
    }

    public static LazyProvider<o_2> provideRemoteConfigProvider(PerfModule instance) {
        // A null provider fails fast with NullPointerException.
        return Preconditions.checkNotNull(instance.getRemoteConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LazyProvider<o_2> get() {
        return provideRemoteConfigProvider(module);
    }
}
