package com.selleren.iifans.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.setting.ChatRoom

/**
 * Creates a [ChatRoomViewModel] for the given thread and room type through its assisted factory.
 */
@Suppress("UNCHECKED_CAST")
class AssistedViewModelFactory(
    private val assistedFactory: ChatRoomViewModel.AssistedFactory,
    private val thread: UserThreadWrapper,
    private val roomType: ChatRoom,
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored: any requested class gets a ChatRoomViewModel for this thread and room
     * type, cast to T unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(thread, roomType) as T
    }
}
