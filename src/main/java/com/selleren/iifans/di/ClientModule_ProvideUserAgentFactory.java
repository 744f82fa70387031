/*
 * Dagger factory for a String produced by ClientModule.provideUserAgent from a Context taken from
 * its provider.
 */
package com.selleren.iifans.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientModule_ProvideUserAgentFactory implements Factory<String> {
  private final ClientModule module;

  private final Provider<Context> contextProvider;

  public ClientModule_ProvideUserAgentFactory(ClientModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // Each call resolves a Context and asks the module for the string again; this class holds no
    // value.
    return provideUserAgent(module, contextProvider.get());
  }

  public static ClientModule_ProvideUserAgentFactory create(ClientModule module,
      Provider<Context> contextProvider) {
    return new ClientModule_ProvideUserAgentFactory(module, contextProvider);
  }

  public static String provideUserAgent(ClientModule instance, Context context) {
    // Throws NullPointerException with this message if the module returns null, because the
    // provider method is not marked nullable.
    return Preconditions.checkNotNull(instance.provideUserAgent(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
