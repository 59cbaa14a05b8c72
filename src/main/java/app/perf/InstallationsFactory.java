package app.perf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the FirebaseInstallationsApi instance handed to PerfModule. Each get() returns the module's field and never
 * builds a new object.
 */
public final class InstallationsFactory implements Factory<com.google.firebase.installations.FirebaseInstallationsApi> {
    private final PerfModule module;

    public InstallationsFactory(PerfModule module) {
        this.module = module;
    }

    public static InstallationsFactory create(PerfModule module) {
        return new InstallationsFactory(module);
    }

    /**
     * Null from the module becomes a NullPointerException carrying this message.
     */
    public static com.google.firebase.installations.FirebaseInstallationsApi provideInstallations(PerfModule instance) {
        return Preconditions.checkNotNull(instance.getInstallations(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public com.google.firebase.installations.FirebaseInstallationsApi get() {
        return provideInstallations(module);
    }
}
