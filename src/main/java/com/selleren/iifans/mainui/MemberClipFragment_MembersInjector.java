/*
 * Assigns a ViewModelFactory to the viewModelFatory field of a MemberClipFragment. The factory
 * comes from the Provider held since construction. Each injectMembers call fetches a value with
 * get() and delegates to the static injectViewModelFatory.
 */
package com.selleren.iifans.mainui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberClipFragment_MembersInjector implements MembersInjector<MemberClipFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public MemberClipFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<MemberClipFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new MemberClipFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(MemberClipFragment instance) {
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  /**
   * Does only the field assignment, so a caller with a factory in hand can bypass the Provider.
   */
  public static void injectViewModelFatory(MemberClipFragment instance,
      ViewModelFactory viewModelFatory) {
    instance.viewModelFatory = viewModelFatory;
  }
}
