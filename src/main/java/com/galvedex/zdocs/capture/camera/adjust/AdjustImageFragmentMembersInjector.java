package com.galvedex.zdocs.capture.camera.adjust;

import androidx.lifecycle.v0_2;
import androidx.navigation.q1_2;

import app.scan.ScanFileNamer;

import com.galvedex.zdocs.common.utils.UriResolver;

import javax.inject.Provider;

import base.FragmentInjector;

public final class AdjustImageFragmentMembersInjector
    {
    private Provider<v0_2.c_2> viewModelFactoryProvider;

    private Provider<q1_2> navControllerProvider;

    private Provider<UriResolver> imageUtilsProvider;

    private Provider<ScanFileNamer> eventTrackerProvider;

    public static void setEventTracker(AdjustImageFragment instance,
                                       ScanFileNamer eventTracker) {
        instance.eventTracker = eventTracker;
    }

    public static void setNavController(AdjustImageFragment instance, q1_2 navController) {
        instance.navController = navController;
    }

    public static void setImageUtils(AdjustImageFragment instance,
                                     UriResolver imageUtils) {
        instance.imageUtils = imageUtils;
    }

    /**
     * Each provider is resolved once per injection. The view model factory goes through
     * FragmentInjector; the other three fields are set directly on the fragment.
     */
    public void injectFields(AdjustImageFragment instance) {
        FragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        setNavController(instance, navControllerProvider.get());
        setImageUtils(instance, imageUtilsProvider.get());
        setEventTracker(instance, eventTrackerProvider.get());
    }

    /**
     * Throws ClassCastException unless given an AdjustImageFragment.
     */
    public void injectMembers(Object instance) {
        injectFields((AdjustImageFragment) instance);
    }
}
