/*
 * Yields MemberUseCase objects by combining a MemberRepositoryImpl and a SubRepository, each
 * obtained from its own provider at request time. The two static methods mirror the constructor
 * and get(), so a factory or a single instance can be made without an injector.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.MemberRepositoryImpl;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberUseCase_Factory implements Factory<MemberUseCase> {
  private final Provider<MemberRepositoryImpl> repositoryProvider;

  private final Provider<SubRepository> subRepositoryProvider;

  public MemberUseCase_Factory(Provider<MemberRepositoryImpl> repositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subRepositoryProvider = subRepositoryProvider;
  }

  @Override
  public MemberUseCase get() {
    // The member repository provider is queried before the SubRepository provider, and each
    // invocation constructs a distinct MemberUseCase.
    return newInstance(repositoryProvider.get(), subRepositoryProvider.get());
  }

  public static MemberUseCase_Factory create(Provider<MemberRepositoryImpl> repositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    return new MemberUseCase_Factory(repositoryProvider, subRepositoryProvider);
  }

  /**
   * Takes the dependencies in the same order as the MemberUseCase constructor.
   */
  public static MemberUseCase newInstance(MemberRepositoryImpl repository,
      SubRepository subRepository) {
    return new MemberUseCase(repository, subRepository);
  }
}
