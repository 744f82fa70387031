/*
 * Produces SettingUseCase objects from two providers, one supplying MemberRepositoryImpl and the
 * other SubRepository. Both are captured at construction without being read; get() resolves them
 * and forwards them to newInstance, while create offers a static route to the factory itself.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.MemberRepositoryImpl;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingUseCase_Factory implements Factory<SettingUseCase> {
  private final Provider<MemberRepositoryImpl> repositoryProvider;

  private final Provider<SubRepository> subRepositoryProvider;

  public SettingUseCase_Factory(Provider<MemberRepositoryImpl> repositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subRepositoryProvider = subRepositoryProvider;
  }

  @Override
  public SettingUseCase get() {
    // Member repository first, then SubRepository, by left-to-right evaluation; each call yields a
    // new SettingUseCase.
    return newInstance(repositoryProvider.get(), subRepositoryProvider.get());
  }

  public static SettingUseCase_Factory create(Provider<MemberRepositoryImpl> repositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    return new SettingUseCase_Factory(repositoryProvider, subRepositoryProvider);
  }

  /**
   * Builds the use case directly when both repositories are already available, in constructor
   * order.
   */
  public static SettingUseCase newInstance(MemberRepositoryImpl repository,
      SubRepository subRepository) {
    return new SettingUseCase(repository, subRepository);
  }
}
