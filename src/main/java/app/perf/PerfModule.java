package app.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.o_2;

import provider.LazyProvider;
import transport.TransportService;

/**
 * Holds the objects passed to its constructor, which the factories read back. Config, remote
 * config manager and session manager come from process-wide getInstance or g() calls, so every
 * call returns the shared object.
 */
public class PerfModule {
    private final com.google.firebase.f_2 firebaseApp;
    private final com.google.firebase.installations.h_2 installations;
    private final LazyProvider<o_2> remoteConfigProvider;
    private final LazyProvider<TransportService> transportProvider;

    public PerfModule(
            com.google.firebase.f_2 firebaseApp,
            com.google.firebase.installations.h_2 installations,
            LazyProvider<o_2> remoteConfigProvider,
            LazyProvider<TransportService> transportProvider
    ) {
        this.firebaseApp = firebaseApp;

        this.installations = installations;

        this.remoteConfigProvider = remoteConfigProvider;

        this.transportProvider = transportProvider;

    }

    RemoteConfigManager getRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    com.google.firebase.perf.config.a_2 providePerfConfig() {
        return com.google.firebase.perf.config.a_2.g();
    }

    SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    LazyProvider<o_2> getRemoteConfigProvider() {
        return remoteConfigProvider;
    }

    com.google.firebase.installations.h_2 getInstallations() {
        return installations;
    }

    com.google.firebase.f_2 getFirebaseApp() {
        return firebaseApp;
    }

    LazyProvider<TransportService> getTransportProvider() {
        return transportProvider;
    }
}
