/*
 * Produces a CallViewModel for Dagger on each get() call, pulling a CallUseCase from the stored
 * provider and passing it through newInstance.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.usecase.CallUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallViewModel_Factory implements Factory<CallViewModel> {
  private final Provider<CallUseCase> useCaseProvider;

  public CallViewModel_Factory(Provider<CallUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public CallViewModel get() {
    return newInstance(useCaseProvider.get());
  }

  public static CallViewModel_Factory create(Provider<CallUseCase> useCaseProvider) {
    return new CallViewModel_Factory(useCaseProvider);
  }

  /**
   * newInstance is static and takes a ready use case, so it can build the view model without any
   * provider.
   */
  public static CallViewModel newInstance(CallUseCase cuc) {
    return new CallViewModel(cuc);
  }
}
