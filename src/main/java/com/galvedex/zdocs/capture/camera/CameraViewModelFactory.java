/*
 * Builds CameraViewModel instances for injection from five held providers. get resolves each
 * provider once and passes the results, in declaration order, to newInstance, which calls the
 * CameraViewModel constructor. create is a static route to the factory constructor, and
 * newInstance lets callers pass values they have already resolved.
 */
package com.galvedex.zdocs.capture.camera;

import com.galvedex.zdocs.capture.camera.processing.FrameProcessor;
import com.galvedex.zdocs.common.utils.ResourceStrings;
import com.galvedex.zdocs.common.utils.UriResolver;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class CameraViewModelFactory implements dagger.internal.Factory<CameraViewModel> {
    /**
     * Supplies the FrameProcessor that becomes the view model's first argument.
     */
    private final Provider<FrameProcessor> processorProvider;

    private final Provider<UriResolver> storageHelperProvider;

    private final Provider<ResourceStrings> imageHelperProvider;

    private final Provider<Scheduler> ioDispatcherProvider;

    private final Provider<Scheduler> mainDispatcherProvider;

    /**
     * Only the two Scheduler providers share a type, so their order (io, then main) is the one
     * thing the compiler cannot check; swapping them compiles but runs work on the wrong
     * dispatcher. storageHelperProvider supplies a UriResolver and imageHelperProvider supplies a
     * ResourceStrings.
     */
    public CameraViewModelFactory(Provider<FrameProcessor> processorProvider,
                                  Provider<UriResolver> storageHelperProvider, Provider<ResourceStrings> imageHelperProvider,
                                  Provider<Scheduler> ioDispatcherProvider,
                                  Provider<Scheduler> mainDispatcherProvider) {
        this.processorProvider = processorProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.imageHelperProvider = imageHelperProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
    }

    /**
     * Only calls the constructor, passing the arguments in the same order, so it adds no checks of
     * its own.
     */
    public static CameraViewModelFactory create(
        Provider<FrameProcessor> processorProvider,
        Provider<UriResolver> storageHelperProvider, Provider<ResourceStrings> imageHelperProvider,
        Provider<Scheduler> ioDispatcherProvider,
        Provider<Scheduler> mainDispatcherProvider) {
        return new CameraViewModelFactory(processorProvider, storageHelperProvider, imageHelperProvider,
            ioDispatcherProvider, mainDispatcherProvider);
    }

    /**
     * Argument order matches the CameraViewModel constructor exactly; the UriResolver and the
     * ResourceStrings arrive under the names storageHelper and imageHelper, and the two Schedulers
     * can be swapped without any compile error.
     */
    public static CameraViewModel newInstance(FrameProcessor processor,
                                                      UriResolver storageHelper, ResourceStrings imageHelper,
                                                      Scheduler ioDispatcher, Scheduler mainDispatcher) {
        return new CameraViewModel(processor, storageHelper, imageHelper, ioDispatcher,
            mainDispatcher);
    }

    /**
     * Each call asks all five providers for a value, left to right with io before main; if a
     * provider throws, construction stops and no view model is returned.
     */
    @Override public CameraViewModel get() {
        return newInstance(processorProvider.get(), storageHelperProvider.get(), imageHelperProvider.get(),
            ioDispatcherProvider.get(), mainDispatcherProvider.get());
    }
}
