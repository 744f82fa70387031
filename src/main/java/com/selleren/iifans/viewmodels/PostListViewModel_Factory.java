/*
 * Builds a new PostListViewModel on every get from a user-posts use case, a thread use case and a
 * post use case. Each is resolved from its provider at that call, not when the factory is built.
 * create only stores the providers, and newInstance takes use cases that are already resolved.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.usecase.PostUseCase;
import com.selleren.iifans.usecase.ThreadUseCase;
import com.selleren.iifans.usecase.UserPostsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostListViewModel_Factory implements Factory<PostListViewModel> {
  private final Provider<UserPostsUseCase> userPostsUseCaseProvider;

  private final Provider<ThreadUseCase> threadUseCaseProvider;

  private final Provider<PostUseCase> postUseCaseProvider;

  public PostListViewModel_Factory(Provider<UserPostsUseCase> userPostsUseCaseProvider,
      Provider<ThreadUseCase> threadUseCaseProvider, Provider<PostUseCase> postUseCaseProvider) {
    this.userPostsUseCaseProvider = userPostsUseCaseProvider;
    this.threadUseCaseProvider = threadUseCaseProvider;
    this.postUseCaseProvider = postUseCaseProvider;
  }

  @Override
  public PostListViewModel get() {
    // Arguments are evaluated left to right, so a provider that throws leaves the ones after it
    // unresolved and no view model is made.
    return newInstance(userPostsUseCaseProvider.get(), threadUseCaseProvider.get(), postUseCaseProvider.get());
  }

  public static PostListViewModel_Factory create(
      Provider<UserPostsUseCase> userPostsUseCaseProvider,
      Provider<ThreadUseCase> threadUseCaseProvider, Provider<PostUseCase> postUseCaseProvider) {
    return new PostListViewModel_Factory(userPostsUseCaseProvider, threadUseCaseProvider, postUseCaseProvider);
  }

  /**
   * Takes no providers, so a caller can build the view model straight from use cases.
   */
  public static PostListViewModel newInstance(UserPostsUseCase userPostsUseCase,
      ThreadUseCase threadUseCase, PostUseCase postUseCase) {
    return new PostListViewModel(userPostsUseCase, threadUseCase, postUseCase);
  }
}
