/*
 * Injects a CameraFragment with two values resolved on every injectFields call: a
 * ViewModelProvider.Factory handed to FragmentInjector.injectViewModelFactory, and a NavDirections
 * stored in reviewAction.
 */
package com.galvedex.zdocs.capture.camera;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;

import javax.inject.Provider;

import tracing.api.FragmentInjector;

public final class CameraFragmentMembersInjector
    {
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Despite its name, this supplies a NavDirections that goes into reviewAction.
     */
    private Provider<NavDirections> navControllerProvider;

    public CameraFragmentMembersInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<NavDirections> navControllerProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.navControllerProvider = navControllerProvider;
    }

    public static void setReviewAction(CameraFragment instance, NavDirections reviewAction) {
        instance.reviewAction = reviewAction;
    }

    public void injectFields(CameraFragment instance) {
        FragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        setReviewAction(instance, navControllerProvider.get());
    }

    public void injectMembers(Object instance) {
        // Any argument that is not a CameraFragment throws ClassCastException before any injection
        // happens.
        injectFields((CameraFragment) instance);
    }
}
