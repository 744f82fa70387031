/*
 * Adds DiscoverViewModel_AssistedFactory to a Dagger map of view model factories under a string
 * key. A duplicate key in that map fails the Dagger build.
 */
package com.selleren.iifans.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DiscoverViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.selleren.iifans.viewmodels.DiscoverViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      DiscoverViewModel_AssistedFactory factory);
}
