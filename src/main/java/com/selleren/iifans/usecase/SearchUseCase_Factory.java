/*
 * Provides SearchUseCase objects built from a MemberRepositoryImpl and a SubRepository, each
 * fetched from its provider only when an instance is requested. The constructor and create hold
 * the providers; get() and newInstance build the product, the latter for callers that bypass
 * providers.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.MemberRepositoryImpl;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchUseCase_Factory implements Factory<SearchUseCase> {
  private final Provider<MemberRepositoryImpl> repositoryProvider;

  private final Provider<SubRepository> subRepositoryProvider;

  public SearchUseCase_Factory(Provider<MemberRepositoryImpl> repositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subRepositoryProvider = subRepositoryProvider;
  }

  @Override
  public SearchUseCase get() {
    // The member repository is resolved before the SubRepository, and a separate SearchUseCase is
    // returned on each call.
    return newInstance(repositoryProvider.get(), subRepositoryProvider.get());
  }

  public static SearchUseCase_Factory create(Provider<MemberRepositoryImpl> repositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    return new SearchUseCase_Factory(repositoryProvider, subRepositoryProvider);
  }

  /**
   * The argument order must follow the SearchUseCase constructor: member repository, then
   * SubRepository.
   */
  public static SearchUseCase newInstance(MemberRepositoryImpl repository,
      SubRepository subRepository) {
    return new SearchUseCase(repository, subRepository);
  }
}
