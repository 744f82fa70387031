/*
 * Builds a new SearchViewModel on every get from a search use case and a thread use case, each
 * resolved from its provider at that call. create only stores the providers, and newInstance takes
 * use cases that are already resolved.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.usecase.SearchUseCase;
import com.selleren.iifans.usecase.ThreadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchUseCase> searchUseCaseProvider;

  private final Provider<ThreadUseCase> threadUseCaseProvider;

  public SearchViewModel_Factory(Provider<SearchUseCase> searchUseCaseProvider,
      Provider<ThreadUseCase> threadUseCaseProvider) {
    this.searchUseCaseProvider = searchUseCaseProvider;
    this.threadUseCaseProvider = threadUseCaseProvider;
  }

  @Override
  public SearchViewModel get() {
    // The search use case is resolved before the thread use case; if the first provider throws,
    // the second is never asked.
    return newInstance(searchUseCaseProvider.get(), threadUseCaseProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<SearchUseCase> searchUseCaseProvider,
      Provider<ThreadUseCase> threadUseCaseProvider) {
    return new SearchViewModel_Factory(searchUseCaseProvider, threadUseCaseProvider);
  }

  public static SearchViewModel newInstance(SearchUseCase searchUseCase,
      ThreadUseCase threadUseCase) {
    return new SearchViewModel(searchUseCase, threadUseCase);
  }
}
