/*
 * Dagger factory for the FirebaseApp held by a PerfModule: the constructor or create() binds one
 * module, and get() routes through the static provideFirebaseApp, which can also be called without
 * a factory instance.
 */
package app.perf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the FirebaseApp instance given to PerfModule. Each get() reads the module again, with no
 * caching.
 */
public final class FirebaseAppFactory implements Factory<com.google.firebase.FirebaseApp> {
    private final PerfModule module;

    public FirebaseAppFactory(PerfModule module) {
        this.module = module;
    }

    public static FirebaseAppFactory create(PerfModule module) {
        return new FirebaseAppFactory(module);
    }

    public static com.google.firebase.FirebaseApp provideFirebaseApp(PerfModule instance) {
        // A null from getFirebaseApp() raises NullPointerException here.
        return Preconditions.checkNotNull(instance.getFirebaseApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public com.google.firebase.FirebaseApp get() {
        return provideFirebaseApp(module);
    }
}
