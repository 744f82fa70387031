/*
 * Builds BrowseResourceViewModel objects for Dagger from three providers held since construction.
 * Each get() call pulls one value from each provider and hands the values to newInstance, which
 * calls the view model constructor.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.model.ResourceRepository;
import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrowseResourceViewModel_Factory implements Factory<BrowseResourceViewModel> {
  /**
   * Supplies the ResourceRepository that the view model receives first; all three provider fields
   * are set once and never reassigned.
   */
  private final Provider<ResourceRepository> repositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  private final Provider<SubRepository> subRepositoryProvider;

  public BrowseResourceViewModel_Factory(Provider<ResourceRepository> repositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.subRepositoryProvider = subRepositoryProvider;
  }

  @Override
  public BrowseResourceViewModel get() {
    // Java evaluates arguments left to right, so every call requests the resource, member and sub
    // repositories in that order. Whether each call gets a shared or fresh repository depends on
    // that provider's binding.
    return newInstance(repositoryProvider.get(), memberRepositoryProvider.get(), subRepositoryProvider.get());
  }

  public static BrowseResourceViewModel_Factory create(
      Provider<ResourceRepository> repositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    return new BrowseResourceViewModel_Factory(repositoryProvider, memberRepositoryProvider, subRepositoryProvider);
  }

  public static BrowseResourceViewModel newInstance(ResourceRepository repository,
      MemberRepository memberRepository, SubRepository subRepository) {
    return new BrowseResourceViewModel(repository, memberRepository, subRepository);
  }
}
