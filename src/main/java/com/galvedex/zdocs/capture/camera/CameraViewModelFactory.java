package com.galvedex.zdocs.capture.camera;

import com.galvedex.zdocs.capture.camera.processing.FrameProcessor;
import com.galvedex.zdocs.common.utils.ResourceStrings;
import com.galvedex.zdocs.common.utils.UriResolver;

import dispatch.Dispatcher;

import javax.inject.Provider;

public final class CameraViewModelFactory implements dagger.internal.Factory<CameraViewModel> {
    private final Provider<FrameProcessor> processorProvider;

    private final Provider<UriResolver> storageHelperProvider;

    private final Provider<ResourceStrings> imageHelperProvider;

    private final Provider<Dispatcher> ioDispatcherProvider;

    private final Provider<Dispatcher> mainDispatcherProvider;

    /**
     * Only the two Dispatcher providers share a type, so their order (io, then main) is the one
     * thing the compiler cannot check; swapping them compiles but runs work on the wrong
     * dispatcher. storageHelperProvider supplies a UriResolver and imageHelperProvider supplies a
     * ResourceStrings.
     */
    public CameraViewModelFactory(Provider<FrameProcessor> processorProvider,
                                  Provider<UriResolver> storageHelperProvider, Provider<ResourceStrings> imageHelperProvider,
                                  Provider<Dispatcher> ioDispatcherProvider,
                                  Provider<Dispatcher> mainDispatcherProvider) {
        this.processorProvider = processorProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.imageHelperProvider = imageHelperProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
    }

    public static CameraViewModelFactory create(
        Provider<FrameProcessor> processorProvider,
        Provider<UriResolver> storageHelperProvider, Provider<ResourceStrings> imageHelperProvider,
        Provider<Dispatcher> ioDispatcherProvider,
        Provider<Dispatcher> mainDispatcherProvider) {
        return new CameraViewModelFactory(processorProvider, storageHelperProvider, imageHelperProvider,
            ioDispatcherProvider, mainDispatcherProvider);
    }

    /**
     * Takes already-resolved values in the same order as the constructor.
     */
    public static CameraViewModel newInstance(FrameProcessor processor,
                                                      UriResolver storageHelper, ResourceStrings imageHelper,
                                                      Dispatcher ioDispatcher, Dispatcher mainDispatcher) {
        return new CameraViewModel(processor, storageHelper, imageHelper, ioDispatcher,
            mainDispatcher);
    }

    /**
     * Each call resolves all five providers afresh and returns a new CameraViewModel; nothing is
     * cached.
     */
    @Override public CameraViewModel get() {
        return newInstance(processorProvider.get(), storageHelperProvider.get(), imageHelperProvider.get(),
            ioDispatcherProvider.get(), mainDispatcherProvider.get());
    }
}
