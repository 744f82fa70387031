/*
 * Sets the viewModelFatory field of a RegisterFragment from the ViewModelFactory Provider held
 * since construction. injectMembers calls get() on that Provider each time and hands the value to
 * the static injectViewModelFatory.
 */
package com.selleren.iifans.loginui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public RegisterFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<RegisterFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new RegisterFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  /**
   * Only assigns the field, so a caller holding a factory can use it without the Provider.
   */
  public static void injectViewModelFatory(RegisterFragment instance,
      ViewModelFactory viewModelFatory) {
    instance.viewModelFatory = viewModelFatory;
  }
}
