/*
 * Gives Dagger instances of DiscoverViewModel_AssistedFactory. The stored SubRepository and
 * MemberRepository providers are handed over unresolved, so each assisted factory reads from them
 * later, once per create call, rather than now.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverViewModel_AssistedFactory_Factory implements Factory<DiscoverViewModel_AssistedFactory> {
  private final Provider<SubRepository> repositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  public DiscoverViewModel_AssistedFactory_Factory(Provider<SubRepository> repositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public DiscoverViewModel_AssistedFactory get() {
    // Each get() call returns a new assisted factory. Nothing here caches one, so any sharing
    // depends on how the binding is scoped.
    return newInstance(repositoryProvider, memberRepositoryProvider);
  }

  public static DiscoverViewModel_AssistedFactory_Factory create(
      Provider<SubRepository> repositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    return new DiscoverViewModel_AssistedFactory_Factory(repositoryProvider, memberRepositoryProvider);
  }

  /**
   * The parameter named repositoryProvider carries the SubRepository provider and becomes the
   * assisted factory's first constructor argument.
   */
  public static DiscoverViewModel_AssistedFactory newInstance(
      Provider<SubRepository> repositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    return new DiscoverViewModel_AssistedFactory(repositoryProvider, memberRepositoryProvider);
  }
}
