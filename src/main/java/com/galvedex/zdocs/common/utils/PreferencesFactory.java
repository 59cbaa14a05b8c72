/*
 * Dagger factory with no dependencies: create() always returns one shared factory, yet each get()
 * still builds a new FileUriResolver.
 */
package com.galvedex.zdocs.common.utils;

import dagger.internal.Factory;

public final class PreferencesFactory implements Factory<FileUriResolver> {
  @Override
  public FileUriResolver get() {
    return newInstance();
  }

  public static PreferencesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileUriResolver newInstance() {
    return new FileUriResolver();
  }

  /**
   * Class initialization creates the shared factory once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final PreferencesFactory INSTANCE = new PreferencesFactory();
  }
}
