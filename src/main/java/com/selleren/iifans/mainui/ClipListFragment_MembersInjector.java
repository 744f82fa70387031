/*
 * Sets the viewModelFatory field of a ClipListFragment to a ViewModelFactory from the Provider
 * held since construction. injectMembers calls get() once per call and delegates to the static
 * injectViewModelFatory.
 */
package com.selleren.iifans.mainui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClipListFragment_MembersInjector implements MembersInjector<ClipListFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public ClipListFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<ClipListFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new ClipListFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(ClipListFragment instance) {
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  /**
   * Only the field assignment happens here, so it can be called directly with a factory already at
   * hand.
   */
  public static void injectViewModelFatory(ClipListFragment instance,
      ViewModelFactory viewModelFatory) {
    instance.viewModelFatory = viewModelFatory;
  }
}
