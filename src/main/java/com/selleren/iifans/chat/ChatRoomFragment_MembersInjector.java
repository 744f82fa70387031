/*
 * Sets a ChatRoomFragment's assistedFactory field, which holds a
 * ChatRoomViewModel.AssistedFactory, from a provider captured in the constructor or through
 * create. injectMembers asks the provider for a value on each call and hands it to the static
 * helper, which a component can also call directly.
 */
package com.selleren.iifans.chat;

import com.selleren.iifans.viewmodels.ChatRoomViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatRoomFragment_MembersInjector implements MembersInjector<ChatRoomFragment> {
  private final Provider<ChatRoomViewModel.AssistedFactory> assistedFactoryProvider;

  public ChatRoomFragment_MembersInjector(Provider<ChatRoomViewModel.AssistedFactory> assistedFactoryProvider) {
    this.assistedFactoryProvider = assistedFactoryProvider;
  }

  public static MembersInjector<ChatRoomFragment> create(
      Provider<ChatRoomViewModel.AssistedFactory> assistedFactoryProvider) {
    return new ChatRoomFragment_MembersInjector(assistedFactoryProvider);
  }

  @Override
  public void injectMembers(ChatRoomFragment instance) {
    injectAssistedFactory(instance, assistedFactoryProvider.get());
  }

  public static void injectAssistedFactory(ChatRoomFragment instance,
      ChatRoomViewModel.AssistedFactory assistedFactory) {
    // Direct field assignment, so the fragment's field cannot be private.
    instance.assistedFactory = assistedFactory;
  }
}
