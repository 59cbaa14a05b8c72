/*
 * Dagger factory for UploadViewModel. get() resolves six providers (a progress LiveData, the
 * upload configuration, an UploadService, io and ui Schedulers and a UriResolver) and passes them
 * through newInstance, so each call yields a new view model from the providers' current values.
 * create only stores the providers for later.
 */
package com.galvedex.zdocs.upload.ui;

import com.galvedex.zdocs.common.utils.UriResolver;
import com.galvedex.zdocs.upload.service.UploadService;
import com.galvedex.zdocs.upload.ui.progress.UploadProgressLiveData;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import upload.UploadConfiguration;

public final class UploadViewModelFactory implements Factory<UploadViewModel> {
  private final Provider<UploadProgressLiveData> uploadProgressProvider;

  private final Provider<UploadConfiguration> uploadConfigurationProvider;

  /**
   * Supplies an UploadService, which is passed to the view model in its repository parameter; the
   * graph decides which implementation that is.
   */
  private final Provider<UploadService> repositoryProvider;

  /**
   * Shares the Scheduler type with uiSchedulerProvider, so only the field keeps the io role apart
   * from the ui role.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<UriResolver> uriUtilsProvider;

  public UploadViewModelFactory(Provider<UploadProgressLiveData> uploadProgressProvider,
      Provider<UploadConfiguration> uploadConfigurationProvider,
      Provider<UploadService> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider, Provider<UriResolver> uriUtilsProvider) {
    this.uploadProgressProvider = uploadProgressProvider;
    this.uploadConfigurationProvider = uploadConfigurationProvider;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.uriUtilsProvider = uriUtilsProvider;
  }

  @Override
  public UploadViewModel get() {
    // Reads the providers in field order, ending with uriUtilsProvider, which lines each value up
    // with newInstance's parameters.
    return newInstance(uploadProgressProvider.get(), uploadConfigurationProvider.get(), repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get(), uriUtilsProvider.get());
  }

  /**
   * Only wraps the six providers; no value is resolved until get() runs.
   */
  public static UploadViewModelFactory create(
      Provider<UploadProgressLiveData> uploadProgressProvider,
      Provider<UploadConfiguration> uploadConfigurationProvider,
      Provider<UploadService> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider, Provider<UriResolver> uriUtilsProvider) {
    return new UploadViewModelFactory(uploadProgressProvider, uploadConfigurationProvider, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider, uriUtilsProvider);
  }

  /**
   * Argument order mirrors the UploadViewModel constructor. ioScheduler and uiScheduler share the
   * Scheduler type, so the compiler cannot catch a swap. UriResolver is last here but second in
   * ReviewImagesViewModelFactory, so take the order from each constructor, not from another
   * factory.
   */
  public static UploadViewModel newInstance(UploadProgressLiveData uploadProgress,
      UploadConfiguration uploadConfiguration, UploadService repository, Scheduler ioScheduler,
      Scheduler uiScheduler, UriResolver uriUtils) {
    return new UploadViewModel(uploadProgress, uploadConfiguration, repository, ioScheduler, uiScheduler, uriUtils);
  }
}
