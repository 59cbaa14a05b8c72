/*
 * Dagger factory that builds ContentUriResolver instances from a ContentResolver and a Context.
 * get() resolves both providers on every call and passes them to newInstance, so each call builds
 * a separate resolver object.
 */
package com.galvedex.zdocs.common.utils;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentResolverHelperFactory implements Factory<ContentUriResolver> {
  private final Provider<ContentResolver> resolverProvider;

  private final Provider<Context> contextProvider;

  public ContentResolverHelperFactory(Provider<ContentResolver> resolverProvider,
                                      Provider<Context> contextProvider) {
    this.resolverProvider = resolverProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentUriResolver get() {
    return newInstance(resolverProvider.get(), contextProvider.get());
  }

  public static ContentResolverHelperFactory create(
      Provider<ContentResolver> resolverProvider, Provider<Context> contextProvider) {
    return new ContentResolverHelperFactory(resolverProvider, contextProvider);
  }

  /**
   * Takes the resolver first and the context second, matching the ContentUriResolver constructor;
   * the two types differ, so a swap would not compile.
   */
  public static ContentUriResolver newInstance(ContentResolver resolver, Context context) {
    return new ContentUriResolver(resolver, context);
  }
}
