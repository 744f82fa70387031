/*
 * Builds a new SettingViewModel on every get, resolving its single SettingUseCase from the
 * provider at that call, not when the factory is created.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.usecase.SettingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<SettingUseCase> useCaseProvider;

  public SettingViewModel_Factory(Provider<SettingUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public SettingViewModel get() {
    return newInstance(useCaseProvider.get());
  }

  public static SettingViewModel_Factory create(Provider<SettingUseCase> useCaseProvider) {
    return new SettingViewModel_Factory(useCaseProvider);
  }

  /**
   * Builds the view model directly from a use case that is already resolved, without going through
   * the provider.
   */
  public static SettingViewModel newInstance(SettingUseCase useCase) {
    return new SettingViewModel(useCase);
  }
}
