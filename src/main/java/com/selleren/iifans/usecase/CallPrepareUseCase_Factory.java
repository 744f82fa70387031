/*
 * Supplies CallPrepareUseCase objects by pulling a MemberRepositoryImpl and a ThreadUseCase from
 * two stored providers and passing them to the constructor. The constructor and the static create
 * method are interchangeable ways to obtain the factory, while newInstance serves callers that
 * already hold both dependencies.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.MemberRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallPrepareUseCase_Factory implements Factory<CallPrepareUseCase> {
  private final Provider<MemberRepositoryImpl> memberRepositoryProvider;

  private final Provider<ThreadUseCase> threadUseCaseProvider;

  public CallPrepareUseCase_Factory(Provider<MemberRepositoryImpl> memberRepositoryProvider,
      Provider<ThreadUseCase> threadUseCaseProvider) {
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.threadUseCaseProvider = threadUseCaseProvider;
  }

  @Override
  public CallPrepareUseCase get() {
    // Java evaluates arguments left to right, so the member repository is requested before the
    // thread use case, and each call returns a newly constructed CallPrepareUseCase.
    return newInstance(memberRepositoryProvider.get(), threadUseCaseProvider.get());
  }

  public static CallPrepareUseCase_Factory create(
      Provider<MemberRepositoryImpl> memberRepositoryProvider,
      Provider<ThreadUseCase> threadUseCaseProvider) {
    return new CallPrepareUseCase_Factory(memberRepositoryProvider, threadUseCaseProvider);
  }

  /**
   * Argument order must match the CallPrepareUseCase constructor: member repository first, thread
   * use case second.
   */
  public static CallPrepareUseCase newInstance(MemberRepositoryImpl memberRepository,
      ThreadUseCase threadUseCase) {
    return new CallPrepareUseCase(memberRepository, threadUseCase);
  }
}
