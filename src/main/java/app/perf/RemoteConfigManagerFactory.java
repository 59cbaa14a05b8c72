/*
 * Dagger factory for RemoteConfigManager: get() delegates to the static
 * provideRemoteConfigManager, which asks the bound PerfModule each time and rejects a null result
 * with NullPointerException.
 */
package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigManagerFactory implements Factory<RemoteConfigManager> {
    private final PerfModule module;

    public RemoteConfigManagerFactory(PerfModule module) {
        this.module = module;
    }

    public static RemoteConfigManagerFactory create(PerfModule module) {
        return new RemoteConfigManagerFactory(module);
    }

    public static RemoteConfigManager provideRemoteConfigManager(PerfModule instance) {
        // The module returns RemoteConfigManager.getInstance(), so the result comes from that
        // static accessor, not from module state.
        return Preconditions.checkNotNull(instance.getRemoteConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoteConfigManager get() {
        return provideRemoteConfigManager(module);
    }
}
