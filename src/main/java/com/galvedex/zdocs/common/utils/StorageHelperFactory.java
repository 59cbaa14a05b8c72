/*
 * Dagger factory that builds a new StorageHelper from a ContentUriResolver and a FileUriResolver
 * on each get() call, resolving the two providers in that order.
 */
package com.galvedex.zdocs.common.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageHelperFactory implements Factory<StorageHelper> {
  private final Provider<ContentUriResolver> helperProvider;

  private final Provider<FileUriResolver> utilsProvider;

  public StorageHelperFactory(Provider<ContentUriResolver> helperProvider,
      Provider<FileUriResolver> utilsProvider) {
    this.helperProvider = helperProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public StorageHelper get() {
    return newInstance(helperProvider.get(), utilsProvider.get());
  }

  public static StorageHelperFactory create(Provider<ContentUriResolver> helperProvider,
      Provider<FileUriResolver> utilsProvider) {
    return new StorageHelperFactory(helperProvider, utilsProvider);
  }

  /**
   * helper is the content-based resolver and utils is the file-based one; the types differ, so
   * swapping them fails to compile.
   */
  public static StorageHelper newInstance(ContentUriResolver helper, FileUriResolver utils) {
    return new StorageHelper(helper, utils);
  }
}
