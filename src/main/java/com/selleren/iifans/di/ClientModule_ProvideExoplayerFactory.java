/*
 * Dagger factory that obtains a SimpleExoPlayer from ClientModule.provideExoplayer, passing a
 * Context taken from its provider.
 */
package com.selleren.iifans.di;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientModule_ProvideExoplayerFactory implements Factory<SimpleExoPlayer> {
  private final ClientModule module;

  private final Provider<Context> contextProvider;

  public ClientModule_ProvideExoplayerFactory(ClientModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SimpleExoPlayer get() {
    // Every get() resolves a Context and calls the module anew; any reuse of one player instance
    // depends on the module, not on this class.
    return provideExoplayer(module, contextProvider.get());
  }

  public static ClientModule_ProvideExoplayerFactory create(ClientModule module,
      Provider<Context> contextProvider) {
    return new ClientModule_ProvideExoplayerFactory(module, contextProvider);
  }

  public static SimpleExoPlayer provideExoplayer(ClientModule instance, Context context) {
    // A null result from the module throws NullPointerException with this message, because the
    // method is not marked nullable.
    return Preconditions.checkNotNull(instance.provideExoplayer(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
