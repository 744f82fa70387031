/*
 * Writes a ProfileSettingFragment's ViewModelFactory field: the provider given to the constructor
 * or create is read once for each injectMembers call, and injectViewModelFatory does the
 * assignment.
 */
package com.selleren.iifans.personui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ProfileSettingFragment.viewModelFatory, which must stay non-private so this class can assign it
 * directly.
 */
public final class ProfileSettingFragment_MembersInjector implements MembersInjector<ProfileSettingFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public ProfileSettingFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<ProfileSettingFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new ProfileSettingFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(ProfileSettingFragment instance) {
    // One provider call per injected fragment; the result is not kept in this injector.
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  /**
   * Static, so a factory already obtained can be set without building an injector or a provider.
   */
  public static void injectViewModelFatory(ProfileSettingFragment instance,
      ViewModelFactory viewModelFatory) {
    instance.viewModelFatory = viewModelFatory;
  }
}
