/*
 * Creates PublishViewModel instances for Hilt's ViewModel lookup, resolving a SubRepository and a
 * MemberRepository from their providers on each create call.
 */
package com.selleren.iifans.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.SubRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PublishViewModel_AssistedFactory implements ViewModelAssistedFactory<PublishViewModel> {
  private final Provider<SubRepository> subRepository;

  private final Provider<MemberRepository> memberRepository;

  @Inject PublishViewModel_AssistedFactory(Provider<SubRepository> subRepository,
      Provider<MemberRepository> memberRepository) {
    this.subRepository = subRepository;
    this.memberRepository = memberRepository;
  }

  @Override
  public PublishViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored; the view model receives only the two repositories resolved
    // here, the sub repository first.
    return new PublishViewModel(subRepository.get(), memberRepository.get());
  }
}
