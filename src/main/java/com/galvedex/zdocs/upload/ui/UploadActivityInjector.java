/*
 * Fills an UploadActivity's fields from four providers captured at construction. injectMembers
 * casts to UploadActivity and calls injectFields. That method sends the view model factory and the
 * resource id through ActivityInjector, and sets the upload options and configuration with this
 * class's static setters.
 */
package com.galvedex.zdocs.upload.ui;

import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import javax.inject.Provider;

import tracing.api.ActivityInjector;

import upload.UploadConfiguration;

import upload.UploadOption;

public final class UploadActivityInjector {
  private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Supplies the value handed to ActivityInjector.injectResourceId on each injection.
   */
  private Provider<Integer> resourceIdProvider;

  private Provider<Set<UploadOption>> uploadOptionsProvider;

  private Provider<UploadConfiguration> uploadConfigurationProvider;

  public UploadActivityInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Integer> resourceIdProvider, Provider<Set<UploadOption>> uploadOptionsProvider,
      Provider<UploadConfiguration> uploadConfigurationProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.resourceIdProvider = resourceIdProvider;
    this.uploadOptionsProvider = uploadOptionsProvider;
    this.uploadConfigurationProvider = uploadConfigurationProvider;
  }

  /**
   * Stores the UploadConfiguration in the activity's dependencies field.
   */
  public static void injectUploadConfiguration(UploadActivity instance,
                                               UploadConfiguration uploadConfiguration) {
    instance.dependencies = uploadConfiguration;
  }

  public static void injectUploadOptions(UploadActivity instance,
                                         Set<UploadOption> uploadOptions) {
    instance.uploadOptions = uploadOptions;
  }

  /**
   * ActivityInjector sets the two shared fields first. The options set is then assigned before the
   * configuration, and both setters store the provided references as they are.
   */
  public void injectFields(UploadActivity instance) {
    ActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ActivityInjector.injectResourceId(instance, resourceIdProvider.get());
    injectUploadOptions(instance, uploadOptionsProvider.get());
    injectUploadConfiguration(instance, uploadConfigurationProvider.get());
  }

  public void injectMembers(Object instance) {
    injectFields((UploadActivity) instance);
  }
}
