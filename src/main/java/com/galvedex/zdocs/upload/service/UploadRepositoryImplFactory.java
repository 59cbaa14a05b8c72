/*
 * Dagger factory for UploadRepositoryImpl, which takes nine collaborators: the two upload APIs,
 * the upload configuration, a UriResolver, io and ui Schedulers, a Moshi instance, ResourceStrings
 * and a TokenProvider. get() resolves every provider in constructor order and passes the results
 * through newInstance, so each call builds a new repository. create only stores the providers and
 * resolves nothing.
 */
package com.galvedex.zdocs.upload.service;

import com.squareup.moshi.Moshi;
import com.galvedex.zdocs.common.utils.ResourceStrings;
import com.galvedex.zdocs.common.utils.UriResolver;

import app.auth.TokenProvider;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import upload.UploadConfiguration;

import app.upload.api.UploadApi;
import app.upload.api.UploadConfigApi;

public final class UploadRepositoryImplFactory implements Factory<UploadRepositoryImpl> {
  private final Provider<UploadApi> uploadApiProvider;

  private final Provider<UploadConfigApi> uploadConfigApiProvider;

  private final Provider<UploadConfiguration> configurationProvider;

  private final Provider<UriResolver> uriUtilsProvider;

  /**
   * Has the same type as uiSchedulerProvider, so nothing but the field name separates the io
   * scheduler from the ui scheduler.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  /**
   * Moshi and ResourceStrings are passed through unchanged; the factory itself does no parsing or
   * string lookup.
   */
  private final Provider<Moshi> moshiProvider;

  private final Provider<ResourceStrings> i18nProvider;

  /**
   * A provider of a TokenProvider. get() unwraps only this outer Provider, so the repository
   * receives the TokenProvider object itself, not a token.
   */
  private final Provider<TokenProvider> cachedTokenProvider;

  public UploadRepositoryImplFactory(Provider<UploadApi> uploadApiProvider,
      Provider<UploadConfigApi> uploadConfigApiProvider,
      Provider<UploadConfiguration> configurationProvider,
      Provider<UriResolver> uriUtilsProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider, Provider<Moshi> moshiProvider,
      Provider<ResourceStrings> i18nProvider, Provider<TokenProvider> cachedTokenProvider) {
    this.uploadApiProvider = uploadApiProvider;
    this.uploadConfigApiProvider = uploadConfigApiProvider;
    this.configurationProvider = configurationProvider;
    this.uriUtilsProvider = uriUtilsProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.moshiProvider = moshiProvider;
    this.i18nProvider = i18nProvider;
    this.cachedTokenProvider = cachedTokenProvider;
  }

  @Override
  public UploadRepositoryImpl get() {
    // Calls each provider's get() once per repository, left to right. A provider that throws
    // aborts construction before the repository exists.
    return newInstance(uploadApiProvider.get(), uploadConfigApiProvider.get(), configurationProvider.get(), uriUtilsProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get(), moshiProvider.get(), i18nProvider.get(), cachedTokenProvider.get());
  }

  /**
   * Argument order mirrors the constructor, so callers passing providers by position must keep io
   * before ui here too.
   */
  public static UploadRepositoryImplFactory create(Provider<UploadApi> uploadApiProvider,
      Provider<UploadConfigApi> uploadConfigApiProvider,
      Provider<UploadConfiguration> configurationProvider,
      Provider<UriResolver> uriUtilsProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider, Provider<Moshi> moshiProvider,
      Provider<ResourceStrings> i18nProvider, Provider<TokenProvider> cachedTokenProvider) {
    return new UploadRepositoryImplFactory(uploadApiProvider, uploadConfigApiProvider, configurationProvider, uriUtilsProvider, ioSchedulerProvider, uiSchedulerProvider, moshiProvider, i18nProvider, cachedTokenProvider);
  }

  /**
   * Parameter order must match the UploadRepositoryImpl constructor exactly. ioScheduler and
   * uiScheduler are both Scheduler, so swapping them compiles and would hand each role the
   * other's dispatcher.
   */
  public static UploadRepositoryImpl newInstance(UploadApi uploadApi,
      UploadConfigApi uploadConfigApi, UploadConfiguration configuration, UriResolver uriUtils,
      Scheduler ioScheduler, Scheduler uiScheduler, Moshi moshi, ResourceStrings i18n,
      TokenProvider cachedTokenProvider) {
    return new UploadRepositoryImpl(uploadApi, uploadConfigApi, configuration, uriUtils, ioScheduler, uiScheduler, moshi, i18n, cachedTokenProvider);
  }
}
