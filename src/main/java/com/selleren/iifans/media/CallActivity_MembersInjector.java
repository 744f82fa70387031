/*
 * Gives a CallActivity its ViewModelFactory. injectMembers takes one value from the held provider,
 * and the static setter assigns it straight to the activity's field, which must be visible within
 * this package.
 */
package com.selleren.iifans.media;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallActivity_MembersInjector implements MembersInjector<CallActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CallActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CallActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CallActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CallActivity instance) {
    // The provider is asked again on each call, so injecting twice replaces the field with
    // whatever the provider returns at that time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CallActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
