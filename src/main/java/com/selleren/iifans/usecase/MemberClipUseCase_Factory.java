/*
 * Assembles MemberClipUseCase objects from a ClipRepository provider and a MemberRepository
 * provider, with the same shape as ClipListUseCase_Factory but a different product type. Both
 * providers are held as given and queried only inside get(), which delegates construction to the
 * static newInstance.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.source.ClipRepository;
import com.selleren.iifans.model.source.MemberRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberClipUseCase_Factory implements Factory<MemberClipUseCase> {
  private final Provider<ClipRepository> repositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  public MemberClipUseCase_Factory(Provider<ClipRepository> repositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public MemberClipUseCase get() {
    // Resolves the clip repository, then the member repository, and passes both to a newly
    // constructed MemberClipUseCase on every call.
    return newInstance(repositoryProvider.get(), memberRepositoryProvider.get());
  }

  public static MemberClipUseCase_Factory create(Provider<ClipRepository> repositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    return new MemberClipUseCase_Factory(repositoryProvider, memberRepositoryProvider);
  }

  /**
   * Callers holding both repositories can build the use case here directly; the clip repository
   * comes first.
   */
  public static MemberClipUseCase newInstance(ClipRepository repository,
      MemberRepository memberRepository) {
    return new MemberClipUseCase(repository, memberRepository);
  }
}
