/*
 * Creates UserPostsUseCase objects from a MemberRepositoryImpl provider and a SubRepository
 * provider. Neither dependency is touched until get() runs, which then passes both to newInstance;
 * create and the public constructor are equivalent ways to obtain the factory.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.MemberRepositoryImpl;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPostsUseCase_Factory implements Factory<UserPostsUseCase> {
  private final Provider<MemberRepositoryImpl> repositoryProvider;

  private final Provider<SubRepository> subRepositoryProvider;

  public UserPostsUseCase_Factory(Provider<MemberRepositoryImpl> repositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subRepositoryProvider = subRepositoryProvider;
  }

  @Override
  public UserPostsUseCase get() {
    // The member repository is requested before the SubRepository, and every call returns a newly
    // built UserPostsUseCase.
    return newInstance(repositoryProvider.get(), subRepositoryProvider.get());
  }

  public static UserPostsUseCase_Factory create(Provider<MemberRepositoryImpl> repositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    return new UserPostsUseCase_Factory(repositoryProvider, subRepositoryProvider);
  }

  /**
   * Takes the member repository first and the SubRepository second, matching the use case
   * constructor.
   */
  public static UserPostsUseCase newInstance(MemberRepositoryImpl repository,
      SubRepository subRepository) {
    return new UserPostsUseCase(repository, subRepository);
  }
}
