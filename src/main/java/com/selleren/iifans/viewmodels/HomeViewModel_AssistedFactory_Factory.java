/*
 * Gives Dagger instances of HomeViewModel_AssistedFactory. It keeps a SubRepository provider and a
 * MemberRepository provider and hands both over unresolved, so repositories are looked up only
 * when the assisted factory's create runs.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_AssistedFactory_Factory implements Factory<HomeViewModel_AssistedFactory> {
  private final Provider<SubRepository> repositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  public HomeViewModel_AssistedFactory_Factory(Provider<SubRepository> repositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public HomeViewModel_AssistedFactory get() {
    // Every get() call builds a fresh assisted factory around the same two providers; this class
    // caches no instance.
    return newInstance(repositoryProvider, memberRepositoryProvider);
  }

  public static HomeViewModel_AssistedFactory_Factory create(
      Provider<SubRepository> repositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    return new HomeViewModel_AssistedFactory_Factory(repositoryProvider, memberRepositoryProvider);
  }

  /**
   * The method is static, so the assisted factory can be built from providers without first
   * building this class.
   */
  public static HomeViewModel_AssistedFactory newInstance(
      Provider<SubRepository> repositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    return new HomeViewModel_AssistedFactory(repositoryProvider, memberRepositoryProvider);
  }
}
