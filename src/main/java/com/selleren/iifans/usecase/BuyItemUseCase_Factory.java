/*
 * Builds BuyItemUseCase objects through Dagger's Factory interface, holding only a provider of
 * MemberRepositoryImpl that it consults lazily at each request.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.MemberRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyItemUseCase_Factory implements Factory<BuyItemUseCase> {
  private final Provider<MemberRepositoryImpl> repositoryProvider;

  public BuyItemUseCase_Factory(Provider<MemberRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BuyItemUseCase get() {
    // Asks the provider for a repository at each call and wraps it in a new use case, so callers
    // never share a BuyItemUseCase through this method.
    return newInstance(repositoryProvider.get());
  }

  public static BuyItemUseCase_Factory create(Provider<MemberRepositoryImpl> repositoryProvider) {
    return new BuyItemUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets code that already holds a repository build the use case without going through a provider.
   */
  public static BuyItemUseCase newInstance(MemberRepositoryImpl repository) {
    return new BuyItemUseCase(repository);
  }
}
