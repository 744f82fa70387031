/*
 * Puts IncomeQueryViewModel_AssistedFactory into a Dagger map of view model factories. The key is
 * a string literal, so renaming IncomeQueryViewModel leaves the key unchanged until it is edited.
 */
package com.selleren.iifans.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface IncomeQueryViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.selleren.iifans.viewmodels.IncomeQueryViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      IncomeQueryViewModel_AssistedFactory factory);
}
