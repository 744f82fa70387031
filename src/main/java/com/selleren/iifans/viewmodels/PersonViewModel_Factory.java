/*
 * Builds a new PersonViewModel on every get from a MemberUseCase, a ThreadUseCase and a
 * CallPrepareUseCase, each resolved from its provider at that call. create only wraps the
 * providers, while newInstance takes use cases that are already resolved.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.usecase.CallPrepareUseCase;
import com.selleren.iifans.usecase.MemberUseCase;
import com.selleren.iifans.usecase.ThreadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonViewModel_Factory implements Factory<PersonViewModel> {
  private final Provider<MemberUseCase> useCaseProvider;

  private final Provider<ThreadUseCase> threadUseCaseProvider;

  private final Provider<CallPrepareUseCase> callPrepareUseCaseProvider;

  public PersonViewModel_Factory(Provider<MemberUseCase> useCaseProvider,
      Provider<ThreadUseCase> threadUseCaseProvider,
      Provider<CallPrepareUseCase> callPrepareUseCaseProvider) {
    this.useCaseProvider = useCaseProvider;
    this.threadUseCaseProvider = threadUseCaseProvider;
    this.callPrepareUseCaseProvider = callPrepareUseCaseProvider;
  }

  @Override
  public PersonViewModel get() {
    // Java evaluates arguments left to right: member, then thread, then call-prepare. If an
    // earlier provider throws, the later ones are never asked and no view model is built.
    return newInstance(useCaseProvider.get(), threadUseCaseProvider.get(), callPrepareUseCaseProvider.get());
  }

  public static PersonViewModel_Factory create(Provider<MemberUseCase> useCaseProvider,
      Provider<ThreadUseCase> threadUseCaseProvider,
      Provider<CallPrepareUseCase> callPrepareUseCaseProvider) {
    return new PersonViewModel_Factory(useCaseProvider, threadUseCaseProvider, callPrepareUseCaseProvider);
  }

  /**
   * The parameter order must match PersonViewModel's constructor: member, thread, call-prepare.
   */
  public static PersonViewModel newInstance(MemberUseCase useCase, ThreadUseCase threadUseCase,
      CallPrepareUseCase callPrepareUseCase) {
    return new PersonViewModel(useCase, threadUseCase, callPrepareUseCase);
  }
}
