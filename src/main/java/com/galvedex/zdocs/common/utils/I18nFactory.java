/*
 * Dagger factory that wraps the Application from its provider in a new ResourceStrings on each
 * get() call. newInstance does the same for a caller that already holds the Application.
 */
package com.galvedex.zdocs.common.utils;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class I18nFactory implements Factory<ResourceStrings> {
  private final Provider<Application> applicationProvider;

  public I18nFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ResourceStrings get() {
    return newInstance(applicationProvider.get());
  }

  public static I18nFactory create(Provider<Application> applicationProvider) {
    return new I18nFactory(applicationProvider);
  }

  public static ResourceStrings newInstance(Application application) {
    return new ResourceStrings(application);
  }
}
