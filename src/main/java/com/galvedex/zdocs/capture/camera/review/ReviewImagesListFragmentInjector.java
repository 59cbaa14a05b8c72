/*
 * Fills a ReviewImagesListFragment's fields from five providers captured at construction.
 * injectMembers casts its argument and calls injectFields, which queries each provider once. The
 * view model factory is routed through FragmentInjector, and the other values go through this
 * class's static setters, which assign fragment fields directly.
 */
package com.galvedex.zdocs.capture.camera.review;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;

import com.galvedex.zdocs.capture.CaptureConfiguration;
import com.galvedex.zdocs.capture.ZDocsCapture;

import javax.inject.Provider;

import tracing.api.FragmentInjector;

public final class ReviewImagesListFragmentInjector {
  private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private Provider<CaptureConfiguration> configurationProvider;

  private Provider<NavDirections> navControllerProvider;

  private Provider<ZDocsCapture> captureProvider;

  /**
   * Unlike the carousel injector, this adapter is an ImageRecyclerViewAdapter, and there is no
   * UriResolver or ScanFileNamer to inject.
   */
  private Provider<ImageRecyclerViewAdapter> adapterProvider;

  public ReviewImagesListFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CaptureConfiguration> configurationProvider,
      Provider<NavDirections> navControllerProvider, Provider<ZDocsCapture> captureProvider,
      Provider<ImageRecyclerViewAdapter> adapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.configurationProvider = configurationProvider;
    this.navControllerProvider = navControllerProvider;
    this.captureProvider = captureProvider;
    this.adapterProvider = adapterProvider;
  }

  public static void injectAdapter(ReviewImagesListFragment instance,
                                   ImageRecyclerViewAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectConfiguration(ReviewImagesListFragment instance,
                                         CaptureConfiguration configuration) {
    instance.configuration = configuration;
  }

  /**
   * The NavDirections value is stored in the fragment's navController field.
   */
  public static void injectNavController(ReviewImagesListFragment instance,
                                         NavDirections navController) {
    instance.navController = navController;
  }

  public static void injectCapture(ReviewImagesListFragment instance,
                                   ZDocsCapture capture) {
    instance.zDocsCapture = capture;
  }

  /**
   * Queries the providers in the order view model factory, configuration, adapter, capture,
   * navigation. If a provider throws, injection stops there and the later fields stay unset.
   */
  public void injectFields(ReviewImagesListFragment instance) {
    FragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConfiguration(instance, configurationProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectCapture(instance, captureProvider.get());
    injectNavController(instance, navControllerProvider.get());
  }

  /**
   * Throws ClassCastException for anything that is not a ReviewImagesListFragment.
   */
  public void injectMembers(Object instance) {
    injectFields((ReviewImagesListFragment) instance);
  }
}
