/*
 * Supplies a SubSettingFragment with its ViewModelFactory: a stored provider is read on each
 * injectMembers call, and the result is assigned by the static injectViewModelFatory.
 */
package com.selleren.iifans.personui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SubSettingFragment.viewModelFatory, which must stay non-private so this class can assign it
 * directly.
 */
public final class SubSettingFragment_MembersInjector implements MembersInjector<SubSettingFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public SubSettingFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<SubSettingFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new SubSettingFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(SubSettingFragment instance) {
    // A fresh provider lookup happens every time, so each fragment instance gets what the binding
    // returns at that moment.
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  public static void injectViewModelFatory(SubSettingFragment instance,
      ViewModelFactory viewModelFatory) {
    // The value is stored unchecked, null included.
    instance.viewModelFatory = viewModelFatory;
  }
}
