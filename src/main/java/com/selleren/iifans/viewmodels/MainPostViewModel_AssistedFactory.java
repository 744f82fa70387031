/*
 * Creates MainPostViewModel instances for Hilt's ViewModel lookup. On each create call it resolves
 * the member, thread and post use cases from their providers and passes them, in that order, to
 * the constructor.
 */
package com.selleren.iifans.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.selleren.iifans.usecase.MemberUseCase;
import com.selleren.iifans.usecase.PostUseCase;
import com.selleren.iifans.usecase.ThreadUseCase;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MainPostViewModel_AssistedFactory implements ViewModelAssistedFactory<MainPostViewModel> {
  private final Provider<MemberUseCase> memberUseCase;

  private final Provider<ThreadUseCase> threadUseCase;

  private final Provider<PostUseCase> postUseCase;

  @Inject MainPostViewModel_AssistedFactory(Provider<MemberUseCase> memberUseCase,
      Provider<ThreadUseCase> threadUseCase, Provider<PostUseCase> postUseCase) {
    this.memberUseCase = memberUseCase;
    this.threadUseCase = threadUseCase;
    this.postUseCase = postUseCase;
  }

  @Override
  public MainPostViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle argument goes unused, so only the three freshly resolved use cases
    // reach the view model.
    return new MainPostViewModel(memberUseCase.get(), threadUseCase.get(), postUseCase.get());
  }
}
