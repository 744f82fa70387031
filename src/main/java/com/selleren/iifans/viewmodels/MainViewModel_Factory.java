package com.selleren.iifans.viewmodels;

import com.selleren.iifans.model.source.Storage;
import com.selleren.iifans.model.source.SubRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MainViewModel from a SubRepository and a Storage, with a new view model on every get().
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<SubRepository> subRepositoryProvider;

  private final Provider<Storage> sharedPrefStorageProvider;

  public MainViewModel_Factory(Provider<SubRepository> subRepositoryProvider,
      Provider<Storage> sharedPrefStorageProvider) {
    this.subRepositoryProvider = subRepositoryProvider;
    this.sharedPrefStorageProvider = sharedPrefStorageProvider;
  }

  @Override
  public MainViewModel get() {
    // Both providers are resolved here, at each get(), not when this factory is built.
    return newInstance(subRepositoryProvider.get(), sharedPrefStorageProvider.get());
  }

  public static MainViewModel_Factory create(Provider<SubRepository> subRepositoryProvider,
      Provider<Storage> sharedPrefStorageProvider) {
    return new MainViewModel_Factory(subRepositoryProvider, sharedPrefStorageProvider);
  }

  /**
   * Lets callers that already hold both dependencies skip the providers.
   */
  public static MainViewModel newInstance(SubRepository subRepository, Storage sharedPref) {
    return new MainViewModel(subRepository, sharedPref);
  }
}
