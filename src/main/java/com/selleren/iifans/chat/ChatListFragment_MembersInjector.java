/*
 * Fills a ChatListFragment's viewModelFatory field from a provider captured at construction or
 * through create. Each injectMembers call asks the provider for a value and writes it through the
 * static helper, which a component can also call directly.
 */
package com.selleren.iifans.chat;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatListFragment_MembersInjector implements MembersInjector<ChatListFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public ChatListFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<ChatListFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new ChatListFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(ChatListFragment instance) {
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  public static void injectViewModelFatory(ChatListFragment instance,
      ViewModelFactory viewModelFatory) {
    // Plain field write, so the field must stay non-private for this same-package class to
    // compile.
    instance.viewModelFatory = viewModelFatory;
  }
}
