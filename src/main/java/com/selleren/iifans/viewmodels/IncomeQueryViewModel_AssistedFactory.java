/*
 * Creates IncomeQueryViewModel objects for Hilt's view model factory interface. Each create call
 * reads a SettingUseCase from the injected provider and passes it as the view model's only
 * constructor argument.
 */
package com.selleren.iifans.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.selleren.iifans.usecase.SettingUseCase;

import javax.inject.Inject;
import javax.inject.Provider;

public final class IncomeQueryViewModel_AssistedFactory implements ViewModelAssistedFactory<IncomeQueryViewModel> {
  private final Provider<SettingUseCase> useCase;

  @Inject
  IncomeQueryViewModel_AssistedFactory(Provider<SettingUseCase> useCase) {
    this.useCase = useCase;
  }

  @Override
  public IncomeQueryViewModel create(SavedStateHandle handle) {
    return new IncomeQueryViewModel(useCase.get());
  }
}
