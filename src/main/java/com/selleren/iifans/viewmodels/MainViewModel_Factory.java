package com.selleren.iifans.viewmodels;

import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.Storage;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MainViewModel from a SubRepository, a Storage and a MemberRepository, with a new view model on every get().
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<SubRepository> subRepositoryProvider;

  private final Provider<Storage> sharedPrefStorageProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  public MainViewModel_Factory(Provider<SubRepository> subRepositoryProvider,
      Provider<Storage> sharedPrefStorageProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    this.subRepositoryProvider = subRepositoryProvider;
    this.sharedPrefStorageProvider = sharedPrefStorageProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Both providers are resolved here, at each get(), not when this factory is built.
    // The member repository goes in as its provider; MainViewModel calls get() only when it reads it.
    return newInstance(subRepositoryProvider.get(), sharedPrefStorageProvider.get(), memberRepositoryProvider);
  }

  public static MainViewModel_Factory create(Provider<SubRepository> subRepositoryProvider,
      Provider<Storage> sharedPrefStorageProvider,
      Provider<MemberRepository> memberRepositoryProvider) {
    return new MainViewModel_Factory(subRepositoryProvider, sharedPrefStorageProvider, memberRepositoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies skip the providers.
   */
  public static MainViewModel newInstance(SubRepository subRepository, Storage sharedPref,
      Provider<MemberRepository> memberRepository) {
    return new MainViewModel(subRepository, sharedPref, memberRepository);
  }
}
