/*
 * Fills the fields of a ReviewImagesCarouselFragment from seven providers held since construction.
 * injectMembers casts its argument and calls injectFields, which pulls one value from each
 * provider. The view model factory goes to FragmentInjector and every other value goes to a static
 * setter here. The static setters write fields directly, so those fragment fields must be visible
 * from this package.
 */
package com.galvedex.zdocs.capture.camera.review;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;

import app.scan.ScanFileNamer;

import com.galvedex.zdocs.capture.CaptureConfiguration;
import com.galvedex.zdocs.capture.ZDocsCapture;
import com.galvedex.zdocs.common.utils.UriResolver;

import javax.inject.Provider;

import tracing.api.FragmentInjector;

public final class ReviewImagesCarouselFragmentInjector {
  /**
   * The constructor stores each provider once and nothing reassigns it; every injectFields call
   * asks all of them for a value again.
   */
  private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private Provider<ImagePagerAdapter> adapterProvider;

  private Provider<CaptureConfiguration> configurationProvider;

  private Provider<ScanFileNamer> trackerProvider;

  private Provider<NavDirections> navControllerProvider;

  private Provider<UriResolver> uriUtilsProvider;

  private Provider<ZDocsCapture> captureProvider;

  public ReviewImagesCarouselFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ImagePagerAdapter> adapterProvider,
      Provider<CaptureConfiguration> configurationProvider, Provider<ScanFileNamer> trackerProvider,
      Provider<NavDirections> navControllerProvider, Provider<UriResolver> uriUtilsProvider,
      Provider<ZDocsCapture> captureProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adapterProvider = adapterProvider;
    this.configurationProvider = configurationProvider;
    this.trackerProvider = trackerProvider;
    this.navControllerProvider = navControllerProvider;
    this.uriUtilsProvider = uriUtilsProvider;
    this.captureProvider = captureProvider;
  }

  public static void injectAdapter(ReviewImagesCarouselFragment instance,
                                   ImagePagerAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectConfiguration(ReviewImagesCarouselFragment instance,
                                         CaptureConfiguration configuration) {
    instance.configuration = configuration;
  }

  /**
   * The ScanFileNamer value lands in the fragment's imageNameGenerator field, not in a field named
   * tracker.
   */
  public static void injectTracker(ReviewImagesCarouselFragment instance,
                                   ScanFileNamer tracker) {
    instance.imageNameGenerator = tracker;
  }

  /**
   * Takes a NavDirections despite the method name and stores it in the fragment's navController
   * field.
   */
  public static void injectNavController(ReviewImagesCarouselFragment instance,
                                         NavDirections navController) {
    instance.navController = navController;
  }

  public static void injectUriUtils(ReviewImagesCarouselFragment instance,
                                    UriResolver uriUtils) {
    instance.uriUtils = uriUtils;
  }

  public static void injectCapture(ReviewImagesCarouselFragment instance,
                                   ZDocsCapture capture) {
    instance.zDocsCapture = capture;
  }

  /**
   * Sets the view model factory first, then the other six fields in an order that differs from the
   * constructor's. Each static setter only assigns, so reordering them only changes the order in
   * which the providers are queried.
   */
  public void injectFields(ReviewImagesCarouselFragment instance) {
    FragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectConfiguration(instance, configurationProvider.get());
    injectUriUtils(instance, uriUtilsProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectCapture(instance, captureProvider.get());
    injectNavController(instance, navControllerProvider.get());
  }

  /**
   * Any object other than a ReviewImagesCarouselFragment throws ClassCastException here, before
   * any field is touched.
   */
  public void injectMembers(Object instance) {
    injectFields((ReviewImagesCarouselFragment) instance);
  }
}
