/*
 * Fills the viewModelFatory field of a HomeFragment from a ViewModelFactory Provider given to the
 * constructor or to create. injectMembers takes a fresh get() result on each call and passes it to
 * the static injectViewModelFatory.
 */
package com.selleren.iifans.mainui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public HomeFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new HomeFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  /**
   * Performs just the assignment and can be used without the Provider.
   */
  public static void injectViewModelFatory(HomeFragment instance,
      ViewModelFactory viewModelFatory) {
    instance.viewModelFatory = viewModelFatory;
  }
}
