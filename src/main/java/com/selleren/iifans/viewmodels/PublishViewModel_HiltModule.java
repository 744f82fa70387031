/*
 * Registers PublishViewModel_AssistedFactory in a Dagger map of ViewModel assisted factories,
 * keyed by the fully qualified PublishViewModel class name, so a lookup by that name reaches this
 * factory.
 */
package com.selleren.iifans.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PublishViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.selleren.iifans.viewmodels.PublishViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      PublishViewModel_AssistedFactory factory);
}
