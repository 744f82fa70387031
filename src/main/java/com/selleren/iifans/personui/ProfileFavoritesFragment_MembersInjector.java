/*
 * Injects a ProfileFavoritesFragment's ViewModelFactory: injectMembers pulls one factory from the
 * stored provider per call, and the static setter assigns it, so the same setter serves both the
 * provider path and direct callers.
 */
package com.selleren.iifans.personui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ProfileFavoritesFragment.viewModelFatory, which must stay non-private so this class can assign it
 * directly.
 */
public final class ProfileFavoritesFragment_MembersInjector implements MembersInjector<ProfileFavoritesFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public ProfileFavoritesFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    // The provider is kept, not called, so building this injector creates no factory yet.
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<ProfileFavoritesFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new ProfileFavoritesFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(ProfileFavoritesFragment instance) {
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  public static void injectViewModelFatory(ProfileFavoritesFragment instance,
      ViewModelFactory viewModelFatory) {
    // Repeated injection of one fragment replaces the factory with whatever the provider yields
    // next.
    instance.viewModelFatory = viewModelFatory;
  }
}
