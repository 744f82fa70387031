/*
 * Builds ResourceRepository objects. get resolves the RequestProxy provider and passes the result
 * to newInstance, which calls the constructor. newInstance can be used without a provider.
 */
package com.selleren.iifans.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceRepository_Factory implements Factory<ResourceRepository> {
  private final Provider<RequestProxy> iiRequestProvider;

  public ResourceRepository_Factory(Provider<RequestProxy> iiRequestProvider) {
    this.iiRequestProvider = iiRequestProvider;
  }

  @Override
  public ResourceRepository get() {
    // No instance is kept, so every call builds a new repository.
    return newInstance(iiRequestProvider.get());
  }

  public static ResourceRepository_Factory create(Provider<RequestProxy> iiRequestProvider) {
    return new ResourceRepository_Factory(iiRequestProvider);
  }

  public static ResourceRepository newInstance(RequestProxy iiRequest) {
    return new ResourceRepository(iiRequest);
  }
}
