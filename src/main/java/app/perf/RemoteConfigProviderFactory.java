/*
 * Dagger factory for the RemoteConfigComponent provider: the constructor or create() binds one
 * PerfModule, and get() goes through the static provideRemoteConfigProvider, which can also be
 * used without a factory.
 */
package app.perf;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.firebase.inject.Provider;

/**
 * Provides the Provider object stored in PerfModule. The provider itself is returned, and
 * nothing is read from it here.
 */
public final class RemoteConfigProviderFactory implements Factory<Provider<RemoteConfigComponent>> {
    private final PerfModule module;

    public RemoteConfigProviderFactory(PerfModule module) {
        this.module = module;
    }

    public static RemoteConfigProviderFactory create(PerfModule module) {
        return new RemoteConfigProviderFactory(module);
    }

    public static Provider<RemoteConfigComponent> provideRemoteConfigProvider(PerfModule instance) {
        // A null provider from the module throws NullPointerException with this message, so
        // consumers never receive null here.
        return Preconditions.checkNotNull(instance.getRemoteConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Provider<RemoteConfigComponent> get() {
        return provideRemoteConfigProvider(module);
    }
}
