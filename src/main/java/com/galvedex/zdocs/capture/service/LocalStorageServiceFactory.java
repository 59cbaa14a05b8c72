/*
 * Dagger factory that builds a new LocalStorageService from a Context. get() reads the Context
 * from its provider on each call, and newInstance lets a caller build the service without a
 * provider.
 */
package com.galvedex.zdocs.capture.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalStorageServiceFactory implements Factory<LocalStorageService> {
  private final Provider<Context> contextProvider;

  public LocalStorageServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalStorageService get() {
    return newInstance(contextProvider.get());
  }

  public static LocalStorageServiceFactory create(Provider<Context> contextProvider) {
    return new LocalStorageServiceFactory(contextProvider);
  }

  public static LocalStorageService newInstance(Context context) {
    return new LocalStorageService(context);
  }
}
