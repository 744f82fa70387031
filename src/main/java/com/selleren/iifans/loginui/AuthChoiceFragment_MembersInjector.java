/*
 * Sets the viewModelFatory field of an AuthChoiceFragment to a ViewModelFactory drawn from the
 * Provider given to the constructor or to create. injectMembers calls get() on that Provider once
 * per call and hands the result to the static injectViewModelFatory.
 */
package com.selleren.iifans.loginui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthChoiceFragment_MembersInjector implements MembersInjector<AuthChoiceFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public AuthChoiceFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<AuthChoiceFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new AuthChoiceFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(AuthChoiceFragment instance) {
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  /**
   * Only assigns the field, so callers with a factory already at hand can skip the Provider.
   */
  public static void injectViewModelFatory(AuthChoiceFragment instance,
      ViewModelFactory viewModelFatory) {
    instance.viewModelFatory = viewModelFatory;
  }
}
