/*
 * Dagger factory that returns the ResourceRepository from ClientModule.provideResourceRepo(), with
 * no other dependencies.
 */
package com.selleren.iifans.di;

import com.selleren.iifans.model.ResourceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideResourceRepoFactory implements Factory<ResourceRepository> {
  private final ClientModule module;

  public ClientModule_ProvideResourceRepoFactory(ClientModule module) {
    this.module = module;
  }

  @Override
  public ResourceRepository get() {
    // The module is called again on each get(); this class keeps no result.
    return provideResourceRepo(module);
  }

  public static ClientModule_ProvideResourceRepoFactory create(ClientModule module) {
    return new ClientModule_ProvideResourceRepoFactory(module);
  }

  public static ResourceRepository provideResourceRepo(ClientModule instance) {
    // A null from the module fails with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideResourceRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
