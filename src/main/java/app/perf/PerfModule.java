/*
 * Holds the Firebase objects the performance factories need and hands them out through
 * package-private getters. FirebaseApp, installations and the two providers come in through the
 * constructor and are returned exactly as stored, while RemoteConfigManager, ConfigResolver and
 * SessionManager come from their static getInstance() accessors on each call, independent of
 * constructor input. Every getter is wrapped by one factory class in this package.
 */
package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import com.google.firebase.inject.Provider;
import com.google.android.datatransport.TransportFactory;

public class PerfModule {
    private final com.google.firebase.FirebaseApp firebaseApp;
    private final com.google.firebase.installations.FirebaseInstallationsApi installations;
    private final Provider<RemoteConfigComponent> remoteConfigProvider;
    private final Provider<TransportFactory> transportProvider;

    /**
     * Arguments are stored without null checks; a null only surfaces when a factory's checkNotNull
     * reads it.
     */
    public PerfModule(
            com.google.firebase.FirebaseApp firebaseApp,
            com.google.firebase.installations.FirebaseInstallationsApi installations,
            Provider<RemoteConfigComponent> remoteConfigProvider,
            Provider<TransportFactory> transportProvider
    ) {
        this.firebaseApp = firebaseApp;

        this.installations = installations;

        this.remoteConfigProvider = remoteConfigProvider;

        this.transportProvider = transportProvider;

    }

    RemoteConfigManager getRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    com.google.firebase.perf.config.ConfigResolver providePerfConfig() {
        return com.google.firebase.perf.config.ConfigResolver.getInstance();
    }

    SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    /**
     * Providers are returned unresolved, so obtaining a RemoteConfigComponent or TransportFactory
     * is left to whoever calls get() on them.
     */
    Provider<RemoteConfigComponent> getRemoteConfigProvider() {
        return remoteConfigProvider;
    }

    com.google.firebase.installations.FirebaseInstallationsApi getInstallations() {
        return installations;
    }

    com.google.firebase.FirebaseApp getFirebaseApp() {
        return firebaseApp;
    }

    Provider<TransportFactory> getTransportProvider() {
        return transportProvider;
    }
}
