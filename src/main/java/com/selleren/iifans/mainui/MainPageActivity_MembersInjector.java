/*
 * Sets the viewModelFactory field of a MainPageActivity to a ViewModelFactory drawn from the
 * Provider passed to the constructor or to create. injectMembers calls get() on it once per call
 * and hands the value to the static injectViewModelFactory.
 */
package com.selleren.iifans.mainui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPageActivity_MembersInjector implements MembersInjector<MainPageActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MainPageActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MainPageActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MainPageActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainPageActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Only assigns the field, so it can be used directly when a factory is already available.
   */
  public static void injectViewModelFactory(MainPageActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
