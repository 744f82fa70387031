/*
 * Creates HomeViewModel objects for Hilt's view model factory interface. Each create call reads a
 * SubRepository and a MemberRepository from the providers stored by the @Inject constructor and
 * passes them, in that order, to the view model.
 */
package com.selleren.iifans.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.SubRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class HomeViewModel_AssistedFactory implements ViewModelAssistedFactory<HomeViewModel> {
  private final Provider<SubRepository> repository;

  private final Provider<MemberRepository> memberRepository;

  @Inject
  HomeViewModel_AssistedFactory(Provider<SubRepository> repository,
      Provider<MemberRepository> memberRepository) {
    this.repository = repository;
    this.memberRepository = memberRepository;
  }

  @Override
  public HomeViewModel create(SavedStateHandle handle) {
    return new HomeViewModel(repository.get(), memberRepository.get());
  }
}
