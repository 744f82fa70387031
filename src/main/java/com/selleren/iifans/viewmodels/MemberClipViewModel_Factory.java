/*
 * Builds a new MemberClipViewModel on every get. It resolves the clip use case and the thread use
 * case from their providers at that moment, not when the factory is built.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.usecase.MemberClipUseCase;
import com.selleren.iifans.usecase.ThreadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberClipViewModel_Factory implements Factory<MemberClipViewModel> {
  private final Provider<MemberClipUseCase> clipUseCaseProvider;

  private final Provider<ThreadUseCase> threadUseCaseProvider;

  public MemberClipViewModel_Factory(Provider<MemberClipUseCase> clipUseCaseProvider,
      Provider<ThreadUseCase> threadUseCaseProvider) {
    this.clipUseCaseProvider = clipUseCaseProvider;
    this.threadUseCaseProvider = threadUseCaseProvider;
  }

  @Override
  public MemberClipViewModel get() {
    // Both providers are asked on each call, the clip use case first; whether instances are reused
    // depends on how each is bound.
    return newInstance(clipUseCaseProvider.get(), threadUseCaseProvider.get());
  }

  public static MemberClipViewModel_Factory create(
      Provider<MemberClipUseCase> clipUseCaseProvider,
      Provider<ThreadUseCase> threadUseCaseProvider) {
    return new MemberClipViewModel_Factory(clipUseCaseProvider, threadUseCaseProvider);
  }

  /**
   * Direct construction path that takes use cases already resolved; get uses it, and it can be
   * called without any providers.
   */
  public static MemberClipViewModel newInstance(MemberClipUseCase clipUseCase,
      ThreadUseCase threadUseCase) {
    return new MemberClipViewModel(clipUseCase, threadUseCase);
  }
}
