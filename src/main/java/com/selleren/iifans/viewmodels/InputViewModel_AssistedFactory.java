/*
 * Builds an InputViewModel for an InputType the caller supplies, pairing it with an InputUseCase
 * taken from the injected provider on each create call.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.personui.InputType;
import com.selleren.iifans.usecase.InputUseCase;

import javax.inject.Inject;
import javax.inject.Provider;

public final class InputViewModel_AssistedFactory implements InputViewModel.AssistedFactory {
  private final Provider<InputUseCase> useCase;

  @Inject
  public InputViewModel_AssistedFactory(Provider<InputUseCase> useCase) {
    this.useCase = useCase;
  }

  @Override
  public InputViewModel create(InputType type) {
    // Each create asks the provider again, so whether view models share one use case depends on
    // how that provider is scoped.
    return new InputViewModel(type, useCase.get());
  }
}
