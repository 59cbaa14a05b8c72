/*
 * Builds a YUV21PreviewFrameProcessor from a Context for Dagger's object graph. The instance
 * method get() reads a fresh Context from its provider and hands it to newInstance, while create
 * and newInstance let callers build the factory or the processor directly.
 */
package com.galvedex.zdocs.capture.camera.processing;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YuvPreviewFrameProcessorFactory implements Factory<YUV21PreviewFrameProcessor> {
  private final Provider<Context> contextProvider;

  public YuvPreviewFrameProcessorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public YUV21PreviewFrameProcessor get() {
    return newInstance(contextProvider.get());
  }

  public static YuvPreviewFrameProcessorFactory create(Provider<Context> contextProvider) {
    return new YuvPreviewFrameProcessorFactory(contextProvider);
  }

  public static YUV21PreviewFrameProcessor newInstance(Context context) {
    return new YUV21PreviewFrameProcessor(context);
  }
}
