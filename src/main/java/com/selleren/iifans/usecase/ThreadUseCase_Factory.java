/*
 * Supplies ThreadUseCase objects built around the ChatRepository returned by its one stored
 * provider, and it resolves that dependency only at request time.
 */
package com.selleren.iifans.usecase;

import com.selleren.iifans.model.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreadUseCase_Factory implements Factory<ThreadUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public ThreadUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public ThreadUseCase get() {
    // Each invocation asks for a ChatRepository and constructs a new ThreadUseCase around it.
    return newInstance(chatRepositoryProvider.get());
  }

  public static ThreadUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new ThreadUseCase_Factory(chatRepositoryProvider);
  }

  /**
   * Lets callers holding a ChatRepository skip the provider step.
   */
  public static ThreadUseCase newInstance(ChatRepository chatRepository) {
    return new ThreadUseCase(chatRepository);
  }
}
