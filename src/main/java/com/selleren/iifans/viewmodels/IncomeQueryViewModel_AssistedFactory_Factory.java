/*
 * Gives Dagger instances of IncomeQueryViewModel_AssistedFactory. It hands the stored
 * SettingUseCase provider over unresolved, so the use case is read only when the assisted
 * factory's create runs.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.usecase.SettingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncomeQueryViewModel_AssistedFactory_Factory implements Factory<IncomeQueryViewModel_AssistedFactory> {
  private final Provider<SettingUseCase> useCaseProvider;

  public IncomeQueryViewModel_AssistedFactory_Factory(Provider<SettingUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public IncomeQueryViewModel_AssistedFactory get() {
    // Every get() call returns a new assisted factory, and each one shares this single provider
    // object.
    return newInstance(useCaseProvider);
  }

  public static IncomeQueryViewModel_AssistedFactory_Factory create(
      Provider<SettingUseCase> useCaseProvider) {
    return new IncomeQueryViewModel_AssistedFactory_Factory(useCaseProvider);
  }

  public static IncomeQueryViewModel_AssistedFactory newInstance(
      Provider<SettingUseCase> useCaseProvider) {
    return new IncomeQueryViewModel_AssistedFactory(useCaseProvider);
  }
}
