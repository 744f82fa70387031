/*
 * Dagger factory for an ExoPlayer DefaultDataSourceFactory. The module's provideDataSourceFactory
 * builds it from a Context and a user-agent String, each taken from its own provider.
 */
package com.selleren.iifans.di;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientModule_ProvideDataSourceFactoryFactory implements Factory<DefaultDataSourceFactory> {
  private final ClientModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the String passed as the second argument to the module method.
   */
  private final Provider<String> userAgentProvider;

  public ClientModule_ProvideDataSourceFactoryFactory(ClientModule module,
      Provider<Context> contextProvider, Provider<String> userAgentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public DefaultDataSourceFactory get() {
    // Resolves the context before the user agent on every call, then asks the module for a new
    // result; nothing is cached here.
    return provideDataSourceFactory(module, contextProvider.get(), userAgentProvider.get());
  }

  public static ClientModule_ProvideDataSourceFactoryFactory create(ClientModule module,
      Provider<Context> contextProvider, Provider<String> userAgentProvider) {
    return new ClientModule_ProvideDataSourceFactoryFactory(module, contextProvider, userAgentProvider);
  }

  public static DefaultDataSourceFactory provideDataSourceFactory(ClientModule instance,
      Context context, String userAgent) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideDataSourceFactory(context, userAgent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
