/*
 * Creates PostUseCase objects that depend only on SubRepository, fetching it from the stored
 * provider each time get() is called.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostUseCase_Factory implements Factory<PostUseCase> {
  private final Provider<SubRepository> subRepositoryProvider;

  public PostUseCase_Factory(Provider<SubRepository> subRepositoryProvider) {
    this.subRepositoryProvider = subRepositoryProvider;
  }

  @Override
  public PostUseCase get() {
    // Constructs a fresh PostUseCase per invocation around whatever SubRepository the provider
    // returns.
    return newInstance(subRepositoryProvider.get());
  }

  public static PostUseCase_Factory create(Provider<SubRepository> subRepositoryProvider) {
    return new PostUseCase_Factory(subRepositoryProvider);
  }

  /**
   * Provider-free path for callers that already have a SubRepository.
   */
  public static PostUseCase newInstance(SubRepository subRepository) {
    return new PostUseCase(subRepository);
  }
}
