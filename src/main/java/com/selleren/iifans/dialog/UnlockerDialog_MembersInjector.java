/*
 * Sets the viewModelFactory field of an UnlockerDialog to a ViewModelFactory taken from the
 * Provider given to the constructor or to create. injectMembers asks the Provider for a value on
 * every call and passes it to the static injectViewModelFactory, which only assigns the field.
 */
package com.selleren.iifans.dialog;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnlockerDialog_MembersInjector implements MembersInjector<UnlockerDialog> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public UnlockerDialog_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UnlockerDialog> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new UnlockerDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UnlockerDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Can be called on its own when a factory is already at hand, without using the Provider.
   */
  public static void injectViewModelFactory(UnlockerDialog instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
