/*
 * Dagger factory for SessionManager; get() calls the static provideSessionManager with the bound
 * PerfModule, whose getter returns SessionManager.getInstance() on every call.
 */
package app.perf;

import com.google.firebase.perf.session.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionManagerFactory implements Factory<SessionManager> {
    private final PerfModule module;

    public SessionManagerFactory(PerfModule module) {
        this.module = module;
    }

    public static SessionManagerFactory create(PerfModule module) {
        return new SessionManagerFactory(module);
    }

    public static SessionManager provideSessionManager(PerfModule instance) {
        // A null from that accessor throws NullPointerException here rather than reaching injected
        // code.
        return Preconditions.checkNotNull(instance.getSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SessionManager get() {
        return provideSessionManager(module);
    }
}
