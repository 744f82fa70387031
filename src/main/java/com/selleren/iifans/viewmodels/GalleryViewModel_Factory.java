/*
 * Builds GalleryViewModel objects for Dagger from a SubRepository provider and a MemberRepository
 * provider set once at construction. Each get() call reads both, sub repository first, and passes
 * them to newInstance.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GalleryViewModel_Factory implements Factory<GalleryViewModel> {
  private final Provider<SubRepository> subRepositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  public GalleryViewModel_Factory(Provider<SubRepository> subRepositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    this.subRepositoryProvider = subRepositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public GalleryViewModel get() {
    return newInstance(subRepositoryProvider.get(), memberRepositoryProvider.get());
  }

  public static GalleryViewModel_Factory create(Provider<SubRepository> subRepositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    return new GalleryViewModel_Factory(subRepositoryProvider, memberRepositoryProvider);
  }

  /**
   * The argument order is sub repository, then member repository. The BrowseResourceViewModel and
   * ChatListViewModel factories pass member before sub; the distinct types keep a swap from
   * compiling.
   */
  public static GalleryViewModel newInstance(SubRepository subRepository,
      MemberRepository memberRepository) {
    return new GalleryViewModel(subRepository, memberRepository);
  }
}
