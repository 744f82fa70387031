/*
 * Implements ChatRoomViewModel.AssistedFactory by combining two caller-supplied values with four
 * dependencies drawn from providers. The providers arrive through the @Inject constructor, and
 * each create call resolves all four before building one ChatRoomViewModel.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.domain.UserThreadWrapper;
import com.selleren.iifans.model.ChatRepository;
import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.SubRepository;
import com.selleren.iifans.setting.ChatRoom;
import com.selleren.iifans.usecase.CallPrepareUseCase;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ChatRoomViewModel_AssistedFactory implements ChatRoomViewModel.AssistedFactory {
  private final Provider<ChatRepository> repository;

  private final Provider<SubRepository> subRepository;

  private final Provider<MemberRepository> memberRepository;

  private final Provider<CallPrepareUseCase> callPrepareUseCase;

  /**
   * Dagger uses this constructor to build the factory; it only stores the providers and resolves
   * none of them.
   */
  @Inject
  public ChatRoomViewModel_AssistedFactory(Provider<ChatRepository> repository,
      Provider<SubRepository> subRepository, Provider<MemberRepository> memberRepository,
      Provider<CallPrepareUseCase> callPrepareUseCase) {
    this.repository = repository;
    this.subRepository = subRepository;
    this.memberRepository = memberRepository;
    this.callPrepareUseCase = callPrepareUseCase;
  }

  @Override
  public ChatRoomViewModel create(UserThreadWrapper userThreadWrapper, ChatRoom chatRoom) {
    // The caller's userThreadWrapper and chatRoom come first. The chat, sub and member
    // repositories and the CallPrepareUseCase follow, each read from its provider at this moment.
    return new ChatRoomViewModel(userThreadWrapper, chatRoom, repository.get(), subRepository.get(), memberRepository.get(), callPrepareUseCase.get());
  }
}
