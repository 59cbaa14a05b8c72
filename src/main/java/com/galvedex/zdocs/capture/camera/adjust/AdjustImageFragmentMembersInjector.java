/*
 * Injects an AdjustImageFragment with four values, each resolved from its provider during
 * injectFields. The view model factory goes through FragmentInjector, then a NavDirections goes
 * into reviewAction, a UriResolver into uriResolver and a ScanFileNamer into scanFileNamer.
 */
package com.galvedex.zdocs.capture.camera.adjust;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;

import app.scan.ScanFileNamer;

import com.galvedex.zdocs.common.utils.UriResolver;

import javax.inject.Provider;

import tracing.api.FragmentInjector;

public final class AdjustImageFragmentMembersInjector
    {
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Despite its name, this supplies a NavDirections, not a navigation controller.
     */
    private Provider<NavDirections> navControllerProvider;

    /**
     * Supplies the UriResolver stored in the fragment's uriResolver field.
     */
    private Provider<UriResolver> imageUtilsProvider;

    /**
     * Supplies the ScanFileNamer stored in scanFileNamer, not any event tracker type.
     */
    private Provider<ScanFileNamer> eventTrackerProvider;

    public AdjustImageFragmentMembersInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<NavDirections> navControllerProvider, Provider<UriResolver> imageUtilsProvider,
            Provider<ScanFileNamer> eventTrackerProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.navControllerProvider = navControllerProvider;
        this.imageUtilsProvider = imageUtilsProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static void setEventTracker(AdjustImageFragment instance,
                                       ScanFileNamer eventTracker) {
        instance.scanFileNamer = eventTracker;
    }

    public static void setNavController(AdjustImageFragment instance, NavDirections navController) {
        // The value is stored in reviewAction; no field named navController is set.
        instance.reviewAction = navController;
    }

    public static void setImageUtils(AdjustImageFragment instance,
                                     UriResolver imageUtils) {
        instance.uriResolver = imageUtils;
    }

    public void injectFields(AdjustImageFragment instance) {
        // The view model factory is injected first and the event tracker last; each setter writes
        // its own field, so changing this order does not change the result.
        FragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        setNavController(instance, navControllerProvider.get());
        setImageUtils(instance, imageUtilsProvider.get());
        setEventTracker(instance, eventTrackerProvider.get());
    }

    public void injectMembers(Object instance) {
        // An argument that is not an AdjustImageFragment throws ClassCastException before any
        // field is set.
        injectFields((AdjustImageFragment) instance);
    }
}
