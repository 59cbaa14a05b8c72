/*
 * Creates ReviewViewModel instances for dependency injection by holding one Provider for each
 * constructor argument. get resolves all four providers and hands the values, in order, to
 * newInstance, which calls the constructor; create is a static route to the factory constructor
 * itself.
 */
package com.galvedex.zdocs.capture;

import app.scan.ScanFileNamer;

import com.galvedex.zdocs.capture.service.StorageService;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Dagger factory for {@link ReviewViewModel}.
 */
public final class CaptureFactory implements dagger.internal.Factory<ReviewViewModel> {
    /**
     * Supplies a ScanFileNamer, which becomes the view model's first argument.
     */
    private final Provider<ScanFileNamer> sessionProvider;

    private final Provider<StorageService> serviceProvider;

    private final Provider<Scheduler> ioDispatcherProvider;

    private final Provider<Scheduler> mainDispatcherProvider;

    /**
     * The two Scheduler providers share a type, so only their position tells them apart: io
     * first, then main. Swapping them at a call site still compiles but runs work on the wrong
     * dispatcher.
     */
    public CaptureFactory(Provider<ScanFileNamer> sessionProvider,
                          Provider<StorageService> serviceProvider,
                          Provider<Scheduler> ioDispatcherProvider,
                          Provider<Scheduler> mainDispatcherProvider) {
        this.sessionProvider = sessionProvider;
        this.serviceProvider = serviceProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
    }

        /**
         * Only calls the constructor, passing the arguments in the same order, so the same rule
         * about the two Scheduler providers holds here.
         */
        public static CaptureFactory create(Provider<ScanFileNamer> sessionProvider,
                                               Provider<StorageService> serviceProvider,
                                               Provider<Scheduler> ioDispatcherProvider,
                                               Provider<Scheduler> mainDispatcherProvider) {
        return new CaptureFactory(sessionProvider, serviceProvider, ioDispatcherProvider, mainDispatcherProvider);
    }

        /**
         * Takes values that are already resolved, in the exact order of the ReviewViewModel
         * constructor; because both Schedulers share one type, the compiler cannot catch swapping
         * ioDispatcher and mainDispatcher.
         */
        public static ReviewViewModel newInstance(ScanFileNamer session, StorageService service,
                                                          Scheduler ioDispatcher, Scheduler mainDispatcher) {
        return new ReviewViewModel(session, service, ioDispatcher, mainDispatcher);
    }

    /**
     * Every call asks each provider for a value once, reading them left to right; whether two view
     * models share a service or scheduler depends on how each provider is scoped, and a provider
     * that throws stops construction.
     */
    @Override public ReviewViewModel get() {
        return newInstance(sessionProvider.get(), serviceProvider.get(), ioDispatcherProvider.get(), mainDispatcherProvider.get());
    }
}
