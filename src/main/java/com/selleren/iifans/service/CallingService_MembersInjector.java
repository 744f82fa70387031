/*
 * Hands a CallingService its MemberRepositoryImpl: the provider kept by the constructor or create
 * is called once per injectMembers, and the result goes through injectRepository into the
 * service's repository field.
 */
package com.selleren.iifans.service;

import com.selleren.iifans.model.MemberRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects only repository. The setter below assigns the CallingService field directly, so it must
 * stay non-private.
 */
public final class CallingService_MembersInjector implements MembersInjector<CallingService> {
  private final Provider<MemberRepositoryImpl> repositoryProvider;

  public CallingService_MembersInjector(Provider<MemberRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CallingService> create(
      Provider<MemberRepositoryImpl> repositoryProvider) {
    return new CallingService_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(CallingService instance) {
    // Each injected service triggers one provider call; nothing is held between calls.
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static, so it can take a repository already obtained, without a provider.
   */
  public static void injectRepository(CallingService instance, MemberRepositoryImpl repository) {
    instance.repository = repository;
  }
}
