/*
 * Gives a ProfileBuyItemsFragment its ViewModelFactory: the provider is stored once, then read on
 * each injectMembers call, and the value goes through injectViewModelFatory into the fragment's
 * field.
 */
package com.selleren.iifans.personui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ProfileBuyItemsFragment.viewModelFatory, which must stay non-private so this class can assign it
 * directly.
 */
public final class ProfileBuyItemsFragment_MembersInjector implements MembersInjector<ProfileBuyItemsFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public ProfileBuyItemsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<ProfileBuyItemsFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    // create only calls the constructor and returns the result typed as MembersInjector.
    return new ProfileBuyItemsFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(ProfileBuyItemsFragment instance) {
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  public static void injectViewModelFatory(ProfileBuyItemsFragment instance,
      ViewModelFactory viewModelFatory) {
    // Plain field write; an earlier value in the field is overwritten.
    instance.viewModelFatory = viewModelFatory;
  }
}
