/*
 * Builds ClipListViewModel objects for Dagger. Each get() call asks the stored ClipListUseCase
 * provider for a value and passes it to newInstance, which calls the view model constructor.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.usecase.ClipListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipListViewModel_Factory implements Factory<ClipListViewModel> {
  private final Provider<ClipListUseCase> clipUseCaseProvider;

  public ClipListViewModel_Factory(Provider<ClipListUseCase> clipUseCaseProvider) {
    this.clipUseCaseProvider = clipUseCaseProvider;
  }

  @Override
  public ClipListViewModel get() {
    return newInstance(clipUseCaseProvider.get());
  }

  /**
   * create is a static shorthand for the constructor, taking the same single provider.
   */
  public static ClipListViewModel_Factory create(Provider<ClipListUseCase> clipUseCaseProvider) {
    return new ClipListViewModel_Factory(clipUseCaseProvider);
  }

  public static ClipListViewModel newInstance(ClipListUseCase cluc) {
    return new ClipListViewModel(cluc);
  }
}
