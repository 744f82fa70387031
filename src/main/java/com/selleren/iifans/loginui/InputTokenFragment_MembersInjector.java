/*
 * Fills the viewModelFatory field of an InputTokenFragment with a ViewModelFactory from the
 * Provider passed to the constructor or to create. Each injectMembers call fetches a value with
 * get() and delegates to the static injectViewModelFatory.
 */
package com.selleren.iifans.loginui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputTokenFragment_MembersInjector implements MembersInjector<InputTokenFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public InputTokenFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<InputTokenFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new InputTokenFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(InputTokenFragment instance) {
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  /**
   * Performs only the plain field assignment. It can be used directly when the factory is already
   * in hand.
   */
  public static void injectViewModelFatory(InputTokenFragment instance,
      ViewModelFactory viewModelFatory) {
    instance.viewModelFatory = viewModelFatory;
  }
}
