/*
 * Dagger factory that builds a Storage by handing a Context from its provider to
 * ClientModule.provideStorage.
 */
package com.selleren.iifans.di;

import android.content.Context;

import com.selleren.iifans.model.source.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientModule_ProvideStorageFactory implements Factory<Storage> {
  private final ClientModule module;

  private final Provider<Context> contextProvider;

  public ClientModule_ProvideStorageFactory(ClientModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    // A Context is resolved and the module is called on every get(); no Storage is kept here.
    return provideStorage(module, contextProvider.get());
  }

  public static ClientModule_ProvideStorageFactory create(ClientModule module,
      Provider<Context> contextProvider) {
    return new ClientModule_ProvideStorageFactory(module, contextProvider);
  }

  public static Storage provideStorage(ClientModule instance, Context context) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
