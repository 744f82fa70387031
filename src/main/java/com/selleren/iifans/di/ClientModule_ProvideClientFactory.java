/*
 * Dagger factory that returns ClientModule.provideClient() as the RequestProxy and needs no other
 * dependency.
 */
package com.selleren.iifans.di;

import com.selleren.iifans.model.RequestProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideClientFactory implements Factory<RequestProxy> {
  private final ClientModule module;

  public ClientModule_ProvideClientFactory(ClientModule module) {
    this.module = module;
  }

  @Override
  public RequestProxy get() {
    // Calls the module on every get(); nothing is cached here.
    return provideClient(module);
  }

  public static ClientModule_ProvideClientFactory create(ClientModule module) {
    return new ClientModule_ProvideClientFactory(module);
  }

  public static RequestProxy provideClient(ClientModule instance) {
    // A null result from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
