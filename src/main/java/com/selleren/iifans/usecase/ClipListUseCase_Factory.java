/*
 * Creates ClipListUseCase objects from a ClipRepository provider and a MemberRepository provider.
 * Unlike several neighbouring factories, it depends on the MemberRepository interface rather than
 * the concrete implementation. Providers are stored untouched and read only in get(), which
 * forwards their results to newInstance.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.source.ClipRepository;
import com.selleren.iifans.model.source.MemberRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipListUseCase_Factory implements Factory<ClipListUseCase> {
  private final Provider<ClipRepository> repositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  public ClipListUseCase_Factory(Provider<ClipRepository> repositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public ClipListUseCase get() {
    // The clip repository is fetched before the member repository because arguments are evaluated
    // left to right; every call constructs a separate ClipListUseCase.
    return newInstance(repositoryProvider.get(), memberRepositoryProvider.get());
  }

  public static ClipListUseCase_Factory create(Provider<ClipRepository> repositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    return new ClipListUseCase_Factory(repositoryProvider, memberRepositoryProvider);
  }

  /**
   * Parameter order follows the use case constructor: clip repository first, member repository
   * second.
   */
  public static ClipListUseCase newInstance(ClipRepository repository,
      MemberRepository memberRepository) {
    return new ClipListUseCase(repository, memberRepository);
  }
}
