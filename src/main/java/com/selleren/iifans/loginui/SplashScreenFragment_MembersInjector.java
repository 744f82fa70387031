/*
 * Assigns a ViewModelFactory to the viewModelFatory field of a SplashScreenFragment. The factory
 * comes from the Provider given to the constructor or to create. injectMembers asks that Provider
 * for a value on every call and passes it to the static injectViewModelFatory.
 */
package com.selleren.iifans.loginui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenFragment_MembersInjector implements MembersInjector<SplashScreenFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public SplashScreenFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<SplashScreenFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new SplashScreenFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(SplashScreenFragment instance) {
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  /**
   * Does nothing but the assignment, so it works directly with a factory already in hand.
   */
  public static void injectViewModelFatory(SplashScreenFragment instance,
      ViewModelFactory viewModelFatory) {
    instance.viewModelFatory = viewModelFatory;
  }
}
