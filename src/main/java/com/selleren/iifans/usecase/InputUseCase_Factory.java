/*
 * Hands out InputUseCase objects built around whatever MemberRepository the stored provider
 * returns, and defers that lookup until get() is called.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.source.MemberRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InputUseCase_Factory implements Factory<InputUseCase> {
  private final Provider<MemberRepository> repositoryProvider;

  public InputUseCase_Factory(Provider<MemberRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InputUseCase get() {
    // A new use case is constructed per call, even if the provider returns the same repository
    // each time.
    return newInstance(repositoryProvider.get());
  }

  public static InputUseCase_Factory create(Provider<MemberRepository> repositoryProvider) {
    return new InputUseCase_Factory(repositoryProvider);
  }

  public static InputUseCase newInstance(MemberRepository repository) {
    return new InputUseCase(repository);
  }
}
