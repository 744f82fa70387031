/*
 * Builds PersonUseCase objects from a single provider of MemberRepositoryImpl, stored under the
 * name respositoryProvider and read only when get() runs.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.MemberRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonUseCase_Factory implements Factory<PersonUseCase> {
  private final Provider<MemberRepositoryImpl> respositoryProvider;

  public PersonUseCase_Factory(Provider<MemberRepositoryImpl> respositoryProvider) {
    this.respositoryProvider = respositoryProvider;
  }

  @Override
  public PersonUseCase get() {
    // Every call pulls a repository from respositoryProvider and wraps it in a new PersonUseCase.
    return newInstance(respositoryProvider.get());
  }

  public static PersonUseCase_Factory create(Provider<MemberRepositoryImpl> respositoryProvider) {
    return new PersonUseCase_Factory(respositoryProvider);
  }

  /**
   * Offers direct construction for callers that already hold the repository.
   */
  public static PersonUseCase newInstance(MemberRepositoryImpl respository) {
    return new PersonUseCase(respository);
  }
}
