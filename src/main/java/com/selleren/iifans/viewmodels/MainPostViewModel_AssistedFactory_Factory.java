/*
 * Holds the three use-case providers so Dagger can build MainPostViewModel_AssistedFactory through
 * its Factory interface. get, create and newInstance only store or forward these providers; none
 * of them calls get() on a provider in this file.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.usecase.MemberUseCase;
import com.selleren.iifans.usecase.PostUseCase;
import com.selleren.iifans.usecase.ThreadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPostViewModel_AssistedFactory_Factory implements Factory<MainPostViewModel_AssistedFactory> {
  private final Provider<MemberUseCase> memberUseCaseProvider;

  private final Provider<ThreadUseCase> threadUseCaseProvider;

  private final Provider<PostUseCase> postUseCaseProvider;

  public MainPostViewModel_AssistedFactory_Factory(
      Provider<MemberUseCase> memberUseCaseProvider,
      Provider<ThreadUseCase> threadUseCaseProvider,
      Provider<PostUseCase> postUseCaseProvider) {
    this.memberUseCaseProvider = memberUseCaseProvider;
    this.threadUseCaseProvider = threadUseCaseProvider;
    this.postUseCaseProvider = postUseCaseProvider;
  }

  @Override
  public MainPostViewModel_AssistedFactory get() {
    // Each get builds a new assisted factory, and every one of them shares these same three
    // provider objects.
    return newInstance(memberUseCaseProvider, threadUseCaseProvider, postUseCaseProvider);
  }

  /**
   * Static entry point that only stores the providers; the argument order member, thread, post
   * must match the constructor.
   */
  public static MainPostViewModel_AssistedFactory_Factory create(
      Provider<MemberUseCase> memberUseCaseProvider, Provider<ThreadUseCase> threadUseCaseProvider,
      Provider<PostUseCase> postUseCaseProvider) {
    return new MainPostViewModel_AssistedFactory_Factory(memberUseCaseProvider, threadUseCaseProvider, postUseCaseProvider);
  }

  /**
   * Providers are forwarded unresolved, because the assisted factory calls get() on them itself
   * when it creates a view model.
   */
  public static MainPostViewModel_AssistedFactory newInstance(
      Provider<MemberUseCase> memberUseCase, Provider<ThreadUseCase> threadUseCase,
      Provider<PostUseCase> postUseCase) {
    return new MainPostViewModel_AssistedFactory(memberUseCase, threadUseCase, postUseCase);
  }
}
