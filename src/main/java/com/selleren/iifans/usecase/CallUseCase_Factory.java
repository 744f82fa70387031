/*
 * Produces CallUseCase objects from two providers, one for the member repository implementation
 * and one for SubRepository. Nothing is resolved at construction time; both dependencies are
 * fetched only when get() runs, and create or newInstance offer static routes to the same result.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.MemberRepositoryImpl;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallUseCase_Factory implements Factory<CallUseCase> {
  private final Provider<MemberRepositoryImpl> repositoryProvider;

  private final Provider<SubRepository> subRepositoryProvider;

  public CallUseCase_Factory(Provider<MemberRepositoryImpl> repositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subRepositoryProvider = subRepositoryProvider;
  }

  @Override
  public CallUseCase get() {
    // Queries the member repository provider first, then the SubRepository provider, and builds a
    // fresh CallUseCase from the pair on each invocation.
    return newInstance(repositoryProvider.get(), subRepositoryProvider.get());
  }

  public static CallUseCase_Factory create(Provider<MemberRepositoryImpl> repositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    return new CallUseCase_Factory(repositoryProvider, subRepositoryProvider);
  }

  /**
   * Skips providers entirely for callers that already have both repositories in hand.
   */
  public static CallUseCase newInstance(MemberRepositoryImpl repository,
      SubRepository subRepository) {
    return new CallUseCase(repository, subRepository);
  }
}
