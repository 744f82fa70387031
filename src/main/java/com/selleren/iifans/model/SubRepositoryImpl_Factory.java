/*
 * Builds SubRepositoryImpl objects. get resolves the RequestProxy provider and passes the result
 * to newInstance, which calls the constructor. newInstance works without any provider.
 */
package com.selleren.iifans.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubRepositoryImpl_Factory implements Factory<SubRepositoryImpl> {
  private final Provider<RequestProxy> iiRequestProvider;

  public SubRepositoryImpl_Factory(Provider<RequestProxy> iiRequestProvider) {
    this.iiRequestProvider = iiRequestProvider;
  }

  @Override
  public SubRepositoryImpl get() {
    // Nothing is cached here, so each call returns a new repository.
    return newInstance(iiRequestProvider.get());
  }

  public static SubRepositoryImpl_Factory create(Provider<RequestProxy> iiRequestProvider) {
    return new SubRepositoryImpl_Factory(iiRequestProvider);
  }

  public static SubRepositoryImpl newInstance(RequestProxy iiRequest) {
    return new SubRepositoryImpl(iiRequest);
  }
}
