/*
 * Dagger factory that returns the MySqldelight instance from ClientModule.provideDb(), with no
 * other dependencies.
 */
package com.selleren.iifans.di;

import com.selleren.iifans.MySqldelight;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideDbFactory implements Factory<MySqldelight> {
  private final ClientModule module;

  public ClientModule_ProvideDbFactory(ClientModule module) {
    this.module = module;
  }

  @Override
  public MySqldelight get() {
    // Calls the module on every get() and keeps nothing between calls.
    return provideDb(module);
  }

  public static ClientModule_ProvideDbFactory create(ClientModule module) {
    return new ClientModule_ProvideDbFactory(module);
  }

  public static MySqldelight provideDb(ClientModule instance) {
    // A null result is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideDb(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
