/*
 * Sets the viewModelFatory field of a SearchFragment from the ViewModelFactory Provider given to
 * the constructor or to create. injectMembers asks the Provider for a value on every call and
 * passes it to the static injectViewModelFatory.
 */
package com.selleren.iifans.mainui;

import com.selleren.iifans.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  public SearchFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider) {
    return new SearchFragment_MembersInjector(viewModelFatoryProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
  }

  /**
   * Only assigns the field, so it also works directly with a factory already at hand.
   */
  public static void injectViewModelFatory(SearchFragment instance,
      ViewModelFactory viewModelFatory) {
    instance.viewModelFatory = viewModelFatory;
  }
}
