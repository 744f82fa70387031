/*
 * Dagger factory that returns the SubRepository from ClientModule.provideSubRepo(), with no other
 * dependencies.
 */
package com.selleren.iifans.di;

import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideSubRepoFactory implements Factory<SubRepository> {
  private final ClientModule module;

  public ClientModule_ProvideSubRepoFactory(ClientModule module) {
    this.module = module;
  }

  @Override
  public SubRepository get() {
    // Calls the module on each get(); nothing is cached here.
    return provideSubRepo(module);
  }

  public static ClientModule_ProvideSubRepoFactory create(ClientModule module) {
    return new ClientModule_ProvideSubRepoFactory(module);
  }

  public static SubRepository provideSubRepo(ClientModule instance) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSubRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
