/*
 * Supplies ChatRoomViewModel_AssistedFactory instances to Dagger. It holds providers for the chat,
 * sub and member repositories and for CallPrepareUseCase. It passes the provider objects
 * themselves, not resolved values, into each new assisted factory, so nothing is resolved until
 * that factory's create is called.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.model.ChatRepository;
import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.SubRepository;
import com.selleren.iifans.usecase.CallPrepareUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatRoomViewModel_AssistedFactory_Factory implements Factory<ChatRoomViewModel_AssistedFactory> {
  private final Provider<ChatRepository> repositoryProvider;

  private final Provider<SubRepository> subRepositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  private final Provider<CallPrepareUseCase> callPrepareUseCaseProvider;

  /**
   * The parameters run chat repository, sub repository, member repository, then
   * CallPrepareUseCase. The assisted factory's constructor follows the same order, so any caller
   * passing providers by position must match it.
   */
  public ChatRoomViewModel_AssistedFactory_Factory(Provider<ChatRepository> repositoryProvider,
      Provider<SubRepository> subRepositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider,
      Provider<CallPrepareUseCase> callPrepareUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subRepositoryProvider = subRepositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.callPrepareUseCaseProvider = callPrepareUseCaseProvider;
  }

  @Override
  public ChatRoomViewModel_AssistedFactory get() {
    // No provider is asked for a value here; get() only wraps the four stored providers in a new
    // assisted factory.
    return newInstance(repositoryProvider, subRepositoryProvider, memberRepositoryProvider, callPrepareUseCaseProvider);
  }

  public static ChatRoomViewModel_AssistedFactory_Factory create(
      Provider<ChatRepository> repositoryProvider, Provider<SubRepository> subRepositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider,
      Provider<CallPrepareUseCase> callPrepareUseCaseProvider) {
    return new ChatRoomViewModel_AssistedFactory_Factory(repositoryProvider, subRepositoryProvider, memberRepositoryProvider, callPrepareUseCaseProvider);
  }

  public static ChatRoomViewModel_AssistedFactory newInstance(
      Provider<ChatRepository> repositoryProvider, Provider<SubRepository> subRepositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider,
      Provider<CallPrepareUseCase> callPrepareUseCaseProvider) {
    return new ChatRoomViewModel_AssistedFactory(repositoryProvider, subRepositoryProvider, memberRepositoryProvider, callPrepareUseCaseProvider);
  }
}
