/*
 * Dagger factory that exposes PerfModule's ConfigResolver; get() and the static providePerfConfig
 * both end at module.providePerfConfig(), which returns ConfigResolver.getInstance().
 */
package app.perf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides ConfigResolver through PerfModule. Each get() asks the module again, and nothing is cached here.
 */
public final class PerfConfigFactory implements Factory<com.google.firebase.perf.config.ConfigResolver> {
    private final PerfModule module;

    public PerfConfigFactory(PerfModule module) {
        this.module = module;
    }

    public static PerfConfigFactory create(PerfModule module) {
        return new PerfConfigFactory(module);
    }

    public static com.google.firebase.perf.config.ConfigResolver providePerfConfig(PerfModule instance) {
        // The value comes from that static accessor, not from module state, and a null result
        // throws NullPointerException with this message instead of being returned.
        return Preconditions.checkNotNull(instance.providePerfConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public com.google.firebase.perf.config.ConfigResolver get() {
        return providePerfConfig(module);
    }
}
