/*
 * Builds FavoritesViewModel objects for Dagger. Each get() call reads one FavoriteUseCase from the
 * provider stored at construction and passes it through newInstance to the view model constructor.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.usecase.FavoriteUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<FavoriteUseCase> favoriteUseCaseProvider;

  public FavoritesViewModel_Factory(Provider<FavoriteUseCase> favoriteUseCaseProvider) {
    this.favoriteUseCaseProvider = favoriteUseCaseProvider;
  }

  @Override
  public FavoritesViewModel get() {
    return newInstance(favoriteUseCaseProvider.get());
  }

  public static FavoritesViewModel_Factory create(
      Provider<FavoriteUseCase> favoriteUseCaseProvider) {
    return new FavoritesViewModel_Factory(favoriteUseCaseProvider);
  }

  /**
   * This static method takes an already built use case, so it can be called without Dagger.
   */
  public static FavoritesViewModel newInstance(FavoriteUseCase fuc) {
    return new FavoritesViewModel(fuc);
  }
}
