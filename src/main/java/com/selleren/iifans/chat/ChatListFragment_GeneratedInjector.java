/*
 * Declares the one method a component implements to inject ChatListFragment fields.
 */
package com.selleren.iifans.chat;

public interface ChatListFragment_GeneratedInjector {
  void injectChatListFragment(ChatListFragment chatListFragment);
}
