/*
 * Builds AdjustImageViewModel instances for injection from five held providers. get resolves each
 * one and passes the values in order to newInstance, which calls the view model constructor.
 * create is a static route to the factory constructor, and newInstance takes values that are
 * already resolved.
 */
package com.galvedex.zdocs.capture.camera.adjust;

import app.scan.ScanFileNamer;

import com.galvedex.zdocs.capture.CaptureConfiguration;
import com.galvedex.zdocs.capture.service.StorageService;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class AdjustImageViewModelFactory implements
    dagger.internal.Factory<AdjustImageViewModel> {
    /**
     * Supplies the ScanFileNamer passed first to the view model, under the name eventTracker.
     */
    private final Provider<ScanFileNamer> eventTrackerProvider;

    private final Provider<StorageService> serviceProvider;

    /**
     * Supplies the CaptureConfiguration passed third, between the storage service and the two
     * Schedulers.
     */
    private final Provider<CaptureConfiguration> configurationProvider;

    private final Provider<Scheduler> ioDispatcherProvider;

    private final Provider<Scheduler> mainDispatcherProvider;

    /**
     * The two Scheduler providers share a type, so only their position tells them apart: io comes
     * first, then main. Swapping them at a call site still compiles.
     */
    public AdjustImageViewModelFactory(Provider<ScanFileNamer> eventTrackerProvider,
                                       Provider<StorageService> serviceProvider,
                                       Provider<CaptureConfiguration> configurationProvider,
                                       Provider<Scheduler> ioDispatcherProvider,
                                       Provider<Scheduler> mainDispatcherProvider) {
        this.eventTrackerProvider = eventTrackerProvider;
        this.serviceProvider = serviceProvider;
        this.configurationProvider = configurationProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
    }

        /**
         * Only calls the constructor, passing the arguments in the same order.
         */
        public static AdjustImageViewModelFactory create(
        Provider<ScanFileNamer> eventTrackerProvider,
        Provider<StorageService> serviceProvider,
        Provider<CaptureConfiguration> configurationProvider,
        Provider<Scheduler> ioDispatcherProvider,
        Provider<Scheduler> mainDispatcherProvider) {
        return new AdjustImageViewModelFactory(eventTrackerProvider, serviceProvider,
            configurationProvider, ioDispatcherProvider, mainDispatcherProvider);
    }

        /**
         * Argument order matches the AdjustImageViewModel constructor; both Schedulers have the
         * same type, so passing mainDispatcher where ioDispatcher belongs is not caught by the
         * compiler.
         */
        public static AdjustImageViewModel newInstance(
        ScanFileNamer eventTracker, StorageService service,
        CaptureConfiguration configuration, Scheduler ioDispatcher, Scheduler mainDispatcher) {
        return new AdjustImageViewModel(eventTracker, service, configuration, ioDispatcher,
            mainDispatcher);
    }

    /**
     * Each call asks all five providers for a value once, reading them left to right; sharing
     * between view models depends on provider scope, and a throwing provider stops construction.
     */
    @Override public AdjustImageViewModel get() {
        return newInstance(eventTrackerProvider.get(), serviceProvider.get(),
            configurationProvider.get(), ioDispatcherProvider.get(), mainDispatcherProvider.get());
    }
}
