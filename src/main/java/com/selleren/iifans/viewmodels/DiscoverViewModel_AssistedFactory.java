/*
 * Creates DiscoverViewModel objects through the Hilt view model factory interface. Each time
 * create runs, it reads a SubRepository and a MemberRepository from the providers injected at
 * construction.
 */
package com.selleren.iifans.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.SubRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class DiscoverViewModel_AssistedFactory implements ViewModelAssistedFactory<DiscoverViewModel> {
  private final Provider<SubRepository> repository;

  private final Provider<MemberRepository> memberRepository;

  /**
   * The constructor is package-private, so only code in this package can call it;
   * DiscoverViewModel_AssistedFactory_Factory.newInstance is one such caller.
   */
  @Inject
  DiscoverViewModel_AssistedFactory(Provider<SubRepository> repository,
      Provider<MemberRepository> memberRepository) {
    this.repository = repository;
    this.memberRepository = memberRepository;
  }

  @Override
  public DiscoverViewModel create(SavedStateHandle handle) {
    return new DiscoverViewModel(repository.get(), memberRepository.get());
  }
}
