/*
 * Builds ClipRepositoryImpl objects. get resolves the RequestProxy provider and passes the result
 * to newInstance, which calls the constructor. newInstance also works without any provider.
 */
package com.selleren.iifans.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipRepositoryImpl_Factory implements Factory<ClipRepositoryImpl> {
  private final Provider<RequestProxy> iiRequestProvider;

  public ClipRepositoryImpl_Factory(Provider<RequestProxy> iiRequestProvider) {
    this.iiRequestProvider = iiRequestProvider;
  }

  @Override
  public ClipRepositoryImpl get() {
    // Nothing is cached here, so each call returns a new repository.
    return newInstance(iiRequestProvider.get());
  }

  public static ClipRepositoryImpl_Factory create(Provider<RequestProxy> iiRequestProvider) {
    return new ClipRepositoryImpl_Factory(iiRequestProvider);
  }

  public static ClipRepositoryImpl newInstance(RequestProxy iiRequest) {
    return new ClipRepositoryImpl(iiRequest);
  }
}
