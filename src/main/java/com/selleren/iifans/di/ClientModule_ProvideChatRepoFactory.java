/*
 * Dagger factory that builds a ChatRepository by calling ClientModule.provideChatRepo with a
 * Context taken from its provider.
 */
package com.selleren.iifans.di;

import android.content.Context;

import com.selleren.iifans.model.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientModule_ProvideChatRepoFactory implements Factory<ChatRepository> {
  private final ClientModule module;

  private final Provider<Context> contextProvider;

  public ClientModule_ProvideChatRepoFactory(ClientModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatRepository get() {
    // Each call resolves a Context and calls the module again; this class keeps no instance
    // between calls.
    return provideChatRepo(module, contextProvider.get());
  }

  public static ClientModule_ProvideChatRepoFactory create(ClientModule module,
      Provider<Context> contextProvider) {
    return new ClientModule_ProvideChatRepoFactory(module, contextProvider);
  }

  public static ChatRepository provideChatRepo(ClientModule instance, Context context) {
    // Throws NullPointerException with this message if the module returns null, because the
    // provider method is not marked nullable.
    return Preconditions.checkNotNull(instance.provideChatRepo(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
