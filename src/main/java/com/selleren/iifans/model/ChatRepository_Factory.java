/*
 * Builds ChatRepository objects for Dagger. get pulls a RequestProxy and a Storage from the held
 * providers and passes both to newInstance, which calls the constructor. Code that already has
 * both values can call newInstance directly and skip the providers.
 */
package com.selleren.iifans.model;

import com.selleren.iifans.model.source.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatRepository_Factory implements Factory<ChatRepository> {
  private final Provider<RequestProxy> iiRequestProvider;

  private final Provider<Storage> sharedPrefProvider;

  public ChatRepository_Factory(Provider<RequestProxy> iiRequestProvider,
      Provider<Storage> sharedPrefProvider) {
    this.iiRequestProvider = iiRequestProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public ChatRepository get() {
    // No instance is kept, so each call builds a new ChatRepository from freshly resolved
    // dependencies.
    return newInstance(iiRequestProvider.get(), sharedPrefProvider.get());
  }

  public static ChatRepository_Factory create(Provider<RequestProxy> iiRequestProvider,
      Provider<Storage> sharedPrefProvider) {
    return new ChatRepository_Factory(iiRequestProvider, sharedPrefProvider);
  }

  public static ChatRepository newInstance(RequestProxy iiRequest, Storage sharedPref) {
    return new ChatRepository(iiRequest, sharedPref);
  }
}
