/*
 * Fills one field of a PersonalMainFragment: injectMembers takes a ViewModelFactory from the
 * provider kept at construction and hands it to the static setter, which can also be called alone
 * with a factory already in hand.
 */
package com.selleren.iifans.personui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PersonalMainFragment.viewModelFatory, which must stay non-private so this class can assign it
 * directly.
 */
public final class PersonalMainFragment_MembersInjector implements MembersInjector<PersonalMainFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public PersonalMainFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<PersonalMainFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new PersonalMainFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(PersonalMainFragment instance) {
    // Nothing is cached here; each fragment instance injected gets its own provider lookup.
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  public static void injectViewModelFatory(PersonalMainFragment instance,
      ViewModelFactory viewModelFatory) {
    // No null check: whatever the provider returned is stored as is.
    instance.viewModelFatory = viewModelFatory;
  }
}
