/*
 * Builds LoginViewModel objects from a Storage Provider and a RequestProxy Provider. get() takes
 * one value from each Provider, in that order, and passes them to newInstance, which calls the
 * LoginViewModel constructor. create wraps the constructor, and newInstance works on its own when
 * both dependencies are already at hand.
 */
package com.selleren.iifans.loginui;

import com.selleren.iifans.model.RequestProxy;
import com.selleren.iifans.model.source.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<Storage> sharePrefProvider;

  private final Provider<RequestProxy> iiRequestProvider;

  public LoginViewModel_Factory(Provider<Storage> sharePrefProvider,
      Provider<RequestProxy> iiRequestProvider) {
    this.sharePrefProvider = sharePrefProvider;
    this.iiRequestProvider = iiRequestProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(sharePrefProvider.get(), iiRequestProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<Storage> sharePrefProvider,
      Provider<RequestProxy> iiRequestProvider) {
    return new LoginViewModel_Factory(sharePrefProvider, iiRequestProvider);
  }

  public static LoginViewModel newInstance(Storage sharePref, RequestProxy iiRequest) {
    return new LoginViewModel(sharePref, iiRequest);
  }
}
