/*
 * Fills three fields of a ZDocsCapture from providers held since construction. injectFields sets
 * them in a fixed order: first the upload option provider itself, then a resolved
 * LocalStorageService, then a resolved ScanFileNamer. injectMembers only casts its argument and
 * delegates to injectFields.
 */
package com.galvedex.zdocs.capture;

import app.scan.ScanFileNamer;

import com.galvedex.zdocs.capture.plugins.CaptureUploadOption;
import com.galvedex.zdocs.capture.service.LocalStorageService;

import javax.inject.Provider;

public final class ZDocsCaptureMembersInjector
    {
    private Provider<CaptureUploadOption> uploadOptionProvider;

    private Provider<LocalStorageService> localStorageProvider;

    /**
     * Despite its name, this supplies a ScanFileNamer, which goes into imageNameGenerator.
     */
    private Provider<ScanFileNamer> eventTrackerProvider;

    public ZDocsCaptureMembersInjector(Provider<CaptureUploadOption> uploadOptionProvider,
            Provider<LocalStorageService> localStorageProvider,
            Provider<ScanFileNamer> eventTrackerProvider) {
        this.uploadOptionProvider = uploadOptionProvider;
        this.localStorageProvider = localStorageProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static void setCaptureUploadOption(ZDocsCapture instance,
                                              Provider<CaptureUploadOption> uploadOption) {
        // The Provider is stored as it is and not resolved, so ZDocsCapture gets the upload option
        // only when it calls get itself.
        instance.captureUploadOption = uploadOption;
    }

    public static void setImageNameGenerator(ZDocsCapture instance,
                                             ScanFileNamer imageNameGenerator) {
        instance.imageNameGenerator = imageNameGenerator;
    }

    public static void setLocalStorage(ZDocsCapture instance,
                                       LocalStorageService localStorage) {
        instance.localStorageService = localStorage;
    }

    public void injectFields(ZDocsCapture instance) {
        // The providers are called only during this method, so each injection resolves the storage
        // service and the file namer afresh, subject to how those providers are scoped.
        setCaptureUploadOption(instance, uploadOptionProvider);
        setLocalStorage(instance, localStorageProvider.get());
        setImageNameGenerator(instance, eventTrackerProvider.get());
    }

    public void injectMembers(Object instance) {
        // An argument that is not a ZDocsCapture throws ClassCastException before any field is
        // set.
        injectFields((ZDocsCapture) instance);
    }
}
