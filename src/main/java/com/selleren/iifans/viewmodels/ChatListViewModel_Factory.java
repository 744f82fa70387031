/*
 * Builds ChatListViewModel objects for Dagger from providers of the chat, member and sub
 * repositories, fixed at construction. Each get() call requests one value from every provider and
 * forwards the values to newInstance, which calls the view model constructor with them in the same
 * order.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.model.ChatRepository;
import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatListViewModel_Factory implements Factory<ChatListViewModel> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  private final Provider<SubRepository> subRepositoryProvider;

  public ChatListViewModel_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.subRepositoryProvider = subRepositoryProvider;
  }

  @Override
  public ChatListViewModel get() {
    // The provider order here must match the parameter order of newInstance. The three types
    // differ, so a swap would fail to compile rather than mix up repositories.
    return newInstance(chatRepositoryProvider.get(), memberRepositoryProvider.get(), subRepositoryProvider.get());
  }

  /**
   * create only wraps the constructor, taking the same providers in the same order.
   */
  public static ChatListViewModel_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<MemberRepository> memberRepositoryProvider,
      Provider<SubRepository> subRepositoryProvider) {
    return new ChatListViewModel_Factory(chatRepositoryProvider, memberRepositoryProvider, subRepositoryProvider);
  }

  public static ChatListViewModel newInstance(ChatRepository repository,
      MemberRepository memberRepository, SubRepository subRepository) {
    return new ChatListViewModel(repository, memberRepository, subRepository);
  }
}
