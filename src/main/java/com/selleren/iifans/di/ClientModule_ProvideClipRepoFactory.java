/*
 * Dagger factory that returns the ClipRepository from ClientModule.provideClipRepo(), with no
 * other dependencies.
 */
package com.selleren.iifans.di;

import com.selleren.iifans.model.source.ClipRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideClipRepoFactory implements Factory<ClipRepository> {
  private final ClientModule module;

  public ClientModule_ProvideClipRepoFactory(ClientModule module) {
    this.module = module;
  }

  @Override
  public ClipRepository get() {
    // Each get() calls the module again; this class holds no result.
    return provideClipRepo(module);
  }

  public static ClientModule_ProvideClipRepoFactory create(ClientModule module) {
    return new ClientModule_ProvideClipRepoFactory(module);
  }

  public static ClipRepository provideClipRepo(ClientModule instance) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideClipRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
