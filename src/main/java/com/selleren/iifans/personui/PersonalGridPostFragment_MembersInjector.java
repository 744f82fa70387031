/*
 * Sets a PersonalGridPostFragment's view model factory from a Provider: the constructor or create
 * keeps the provider, and each injectMembers call asks it for a factory and passes that to the
 * static injectViewModelFatory, which writes the field.
 */
package com.selleren.iifans.personui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PersonalGridPostFragment.viewModelFatory, which must stay non-private so this class can assign it
 * directly.
 */
public final class PersonalGridPostFragment_MembersInjector implements MembersInjector<PersonalGridPostFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public PersonalGridPostFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<PersonalGridPostFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new PersonalGridPostFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(PersonalGridPostFragment instance) {
    // The provider is asked on every call, not when the injector is built, so whether fragments
    // share one factory rests on how the provider is bound.
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  public static void injectViewModelFatory(PersonalGridPostFragment instance,
      ViewModelFactory viewModelFatory) {
    instance.viewModelFatory = viewModelFatory;
  }
}
