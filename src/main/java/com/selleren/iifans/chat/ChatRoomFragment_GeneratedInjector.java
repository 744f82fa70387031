/*
 * Declares the one method a component implements to inject ChatRoomFragment fields.
 */
package com.selleren.iifans.chat;

public interface ChatRoomFragment_GeneratedInjector {
  void injectChatRoomFragment(ChatRoomFragment chatRoomFragment);
}
