/*
 * Supplies InputViewModel_AssistedFactory instances through Dagger's Factory interface. Each one
 * is handed the same InputUseCase provider this factory was built with, so the use case is
 * resolved later, inside create, and not here.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.usecase.InputUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InputViewModel_AssistedFactory_Factory implements Factory<InputViewModel_AssistedFactory> {
  private final Provider<InputUseCase> useCaseProvider;

  public InputViewModel_AssistedFactory_Factory(Provider<InputUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public InputViewModel_AssistedFactory get() {
    // The provider itself is passed, not its value, so nothing is resolved at this point.
    return newInstance(useCaseProvider);
  }

  public static InputViewModel_AssistedFactory_Factory create(Provider<InputUseCase> useCaseProvider) {
    return new InputViewModel_AssistedFactory_Factory(useCaseProvider);
  }

  public static InputViewModel_AssistedFactory newInstance(Provider<InputUseCase> useCase) {
    return new InputViewModel_AssistedFactory(useCase);
  }
}
