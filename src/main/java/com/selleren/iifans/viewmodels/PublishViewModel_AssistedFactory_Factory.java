/*
 * Supplies PublishViewModel_AssistedFactory instances through Dagger's Factory interface by
 * forwarding the sub and member repository providers unresolved. The repositories are looked up
 * only later, when the assisted factory creates a view model.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublishViewModel_AssistedFactory_Factory implements Factory<PublishViewModel_AssistedFactory> {
  private final Provider<SubRepository> subRepositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  public PublishViewModel_AssistedFactory_Factory(
      Provider<SubRepository> subRepositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    this.subRepositoryProvider = subRepositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public PublishViewModel_AssistedFactory get() {
    // Each get returns a new assisted factory, and all of them share these two provider objects.
    return newInstance(subRepositoryProvider, memberRepositoryProvider);
  }

  /**
   * Static entry point that only stores the providers.
   */
  public static PublishViewModel_AssistedFactory_Factory create(
      Provider<SubRepository> subRepositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    return new PublishViewModel_AssistedFactory_Factory(subRepositoryProvider, memberRepositoryProvider);
  }

  /**
   * The order is sub repository, then member repository, matching the assisted factory's
   * constructor.
   */
  public static PublishViewModel_AssistedFactory newInstance(
      Provider<SubRepository> subRepository, Provider<MemberRepository> memberRepository) {
    return new PublishViewModel_AssistedFactory(subRepository, memberRepository);
  }
}
