/*
 * Dagger factory for ReviewImagesViewModel. get() resolves a StorageService, a UriResolver and two
 * Schedulers from its providers and forwards them through newInstance. Each call therefore yields
 * a new view model, built from whatever the providers return at that moment.
 */
package com.galvedex.zdocs.capture.camera.review;

import com.galvedex.zdocs.capture.service.StorageService;
import com.galvedex.zdocs.common.utils.UriResolver;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ReviewImagesViewModelFactory implements Factory<ReviewImagesViewModel> {
  private final Provider<StorageService> serviceProvider;

  private final Provider<UriResolver> uriUtilsProvider;

  /**
   * This provider and uiSchedulerProvider have the same Scheduler type, so only the field they are
   * read from tells the io scheduler apart from the ui scheduler.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ReviewImagesViewModelFactory(Provider<StorageService> serviceProvider,
      Provider<UriResolver> uriUtilsProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.serviceProvider = serviceProvider;
    this.uriUtilsProvider = uriUtilsProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ReviewImagesViewModel get() {
    // Reads the arguments in field order, io before ui, which matches newInstance's parameter
    // order.
    return newInstance(serviceProvider.get(), uriUtilsProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  /**
   * Wraps the four providers without resolving them; nothing is fetched until get() runs.
   */
  public static ReviewImagesViewModelFactory create(
      Provider<StorageService> serviceProvider, Provider<UriResolver> uriUtilsProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ReviewImagesViewModelFactory(serviceProvider, uriUtilsProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * ioScheduler and uiScheduler share the Scheduler type, so swapping them still compiles. Keep
   * this order identical to the ReviewImagesViewModel constructor.
   */
  public static ReviewImagesViewModel newInstance(StorageService service, UriResolver uriUtils,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    return new ReviewImagesViewModel(service, uriUtils, ioScheduler, uiScheduler);
  }
}
