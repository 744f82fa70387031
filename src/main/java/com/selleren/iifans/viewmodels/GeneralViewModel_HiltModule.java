/*
 * Registers GeneralViewModel_AssistedFactory in a Dagger map of view model factories. Its string
 * key is a literal, so renaming or moving GeneralViewModel leaves the key unchanged until it is
 * edited.
 */
package com.selleren.iifans.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface GeneralViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.selleren.iifans.viewmodels.GeneralViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      GeneralViewModel_AssistedFactory factory);
}
