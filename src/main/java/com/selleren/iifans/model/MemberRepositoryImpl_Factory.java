/*
 * Builds MemberRepositoryImpl objects from three dependencies: the MySqldelight database, a
 * RequestProxy and a Storage. get resolves the three providers and passes the values to
 * newInstance, which calls the constructor. Callers that already hold the values can use
 * newInstance directly.
 */
package com.selleren.iifans.model;

import com.selleren.iifans.MySqldelight;
import com.selleren.iifans.model.source.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberRepositoryImpl_Factory implements Factory<MemberRepositoryImpl> {
  private final Provider<MySqldelight> dbProvider;

  private final Provider<RequestProxy> iiRequestProvider;

  private final Provider<Storage> sharedPrefProvider;

  public MemberRepositoryImpl_Factory(Provider<MySqldelight> dbProvider,
      Provider<RequestProxy> iiRequestProvider, Provider<Storage> sharedPrefProvider) {
    this.dbProvider = dbProvider;
    this.iiRequestProvider = iiRequestProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public MemberRepositoryImpl get() {
    // The arguments are evaluated left to right, so db is resolved first and sharedPref last. A
    // failure in any provider stops construction before the repository is created.
    return newInstance(dbProvider.get(), iiRequestProvider.get(), sharedPrefProvider.get());
  }

  public static MemberRepositoryImpl_Factory create(Provider<MySqldelight> dbProvider,
      Provider<RequestProxy> iiRequestProvider, Provider<Storage> sharedPrefProvider) {
    return new MemberRepositoryImpl_Factory(dbProvider, iiRequestProvider, sharedPrefProvider);
  }

  /**
   * The parameter order matches the constructor, and each type is distinct, so a mix-up fails to
   * compile.
   */
  public static MemberRepositoryImpl newInstance(MySqldelight db, RequestProxy iiRequest,
      Storage sharedPref) {
    return new MemberRepositoryImpl(db, iiRequest, sharedPref);
  }
}
