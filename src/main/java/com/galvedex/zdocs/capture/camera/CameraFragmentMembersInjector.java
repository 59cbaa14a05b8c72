package com.galvedex.zdocs.capture.camera;

import androidx.lifecycle.v0_2;
import androidx.navigation.q1_2;

import javax.inject.Provider;

import base.FragmentInjector;

public final class CameraFragmentMembersInjector
    {
    private Provider<v0_2.c_2> viewModelFactoryProvider;

    private Provider<q1_2> navControllerProvider;

    public static void setReviewAction(CameraFragment instance, q1_2 reviewAction) {
        instance.reviewAction = reviewAction;
    }

    /**
     * The view model factory is set through FragmentInjector; reviewAction comes from the
     * nav-controller provider.
     */
    public void injectFields(CameraFragment instance) {
        FragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        setReviewAction(instance, navControllerProvider.get());
    }

    /**
     * Throws ClassCastException unless given a CameraFragment.
     */
    public void injectMembers(Object instance) {
        injectFields((CameraFragment) instance);
    }
}
