/*
 * Supplies BuyItemsViewModel instances to Dagger by reading one BuyItemUseCase from the provider
 * captured at construction and passing it to the view model constructor.
 */
package com.selleren.iifans.viewmodels;

import com.selleren.iifans.usecase.BuyItemUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyItemsViewModel_Factory implements Factory<BuyItemsViewModel> {
  private final Provider<BuyItemUseCase> buyItemUseCaseProvider;

  public BuyItemsViewModel_Factory(Provider<BuyItemUseCase> buyItemUseCaseProvider) {
    this.buyItemUseCaseProvider = buyItemUseCaseProvider;
  }

  @Override
  public BuyItemsViewModel get() {
    // The provider is asked anew on every get() call, so each view model receives whatever that
    // binding yields at that moment.
    return newInstance(buyItemUseCaseProvider.get());
  }

  public static BuyItemsViewModel_Factory create(Provider<BuyItemUseCase> buyItemUseCaseProvider) {
    return new BuyItemsViewModel_Factory(buyItemUseCaseProvider);
  }

  public static BuyItemsViewModel newInstance(BuyItemUseCase biuc) {
    return new BuyItemsViewModel(biuc);
  }
}
