/*
 * Dagger module that binds the AssistedFactory interfaces of ChatRoomViewModel and InputViewModel
 * to their matching generated factory classes, so injecting either interface yields that class.
 */
package com.selleren.iifans.di;

import com.selleren.iifans.viewmodels.ChatRoomViewModel;
import com.selleren.iifans.viewmodels.ChatRoomViewModel_AssistedFactory;
import com.selleren.iifans.viewmodels.InputViewModel;
import com.selleren.iifans.viewmodels.InputViewModel_AssistedFactory;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AssistedInject_AssistInjectModule {
  private AssistedInject_AssistInjectModule() {}

  @Binds
  abstract ChatRoomViewModel.AssistedFactory bind_com_selleren_iifans_viewmodels_ChatRoomViewModel(
      ChatRoomViewModel_AssistedFactory factory);

  @Binds
  abstract InputViewModel.AssistedFactory bind_com_selleren_iifans_viewmodels_InputViewModel(
      InputViewModel_AssistedFactory factory);
}
