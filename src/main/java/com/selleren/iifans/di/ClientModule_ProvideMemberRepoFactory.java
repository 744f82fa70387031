/*
 * Dagger factory that builds a MemberRepository by passing a Context from its provider to
 * ClientModule.provideMemberRepo.
 */
package com.selleren.iifans.di;

import android.content.Context;

import com.selleren.iifans.model.source.MemberRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientModule_ProvideMemberRepoFactory implements Factory<MemberRepository> {
  private final ClientModule module;

  private final Provider<Context> contextProvider;

  public ClientModule_ProvideMemberRepoFactory(ClientModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MemberRepository get() {
    // Each call asks the provider for a Context and the module for a repository; this class stores
    // neither.
    return provideMemberRepo(module, contextProvider.get());
  }

  public static ClientModule_ProvideMemberRepoFactory create(ClientModule module,
      Provider<Context> contextProvider) {
    return new ClientModule_ProvideMemberRepoFactory(module, contextProvider);
  }

  public static MemberRepository provideMemberRepo(ClientModule instance, Context context) {
    // Throws NullPointerException with this message if the module hands back null, since the
    // provider method is not marked nullable.
    return Preconditions.checkNotNull(instance.provideMemberRepo(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
