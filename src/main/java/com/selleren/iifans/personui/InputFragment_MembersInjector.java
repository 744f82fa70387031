/*
 * Takes a provider of InputViewModel.AssistedFactory at construction. On each injectMembers call
 * it fetches one factory from that provider and writes it into the fragment through the static
 * injectAssistedFactory.
 */
package com.selleren.iifans.personui;

import com.selleren.iifans.viewmodels.InputViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills InputFragment.assistedFactory, which must stay non-private so this class can assign it
 * directly.
 */
public final class InputFragment_MembersInjector implements MembersInjector<InputFragment> {
  private final Provider<InputViewModel.AssistedFactory> assistedFactoryProvider;

  public InputFragment_MembersInjector(
      Provider<InputViewModel.AssistedFactory> assistedFactoryProvider) {
    this.assistedFactoryProvider = assistedFactoryProvider;
  }

  public static MembersInjector<InputFragment> create(
      Provider<InputViewModel.AssistedFactory> assistedFactoryProvider) {
    return new InputFragment_MembersInjector(assistedFactoryProvider);
  }

  @Override
  public void injectMembers(InputFragment instance) {
    // get() is called once per injection, so whether two fragments share a factory depends on how
    // the provider is scoped.
    injectAssistedFactory(instance, assistedFactoryProvider.get());
  }

  public static void injectAssistedFactory(InputFragment instance,
      InputViewModel.AssistedFactory assistedFactory) {
    // A plain field write with no null check, so a null factory is stored as given.
    instance.assistedFactory = assistedFactory;
  }
}
