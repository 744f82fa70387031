/*
 * Builds a ChatRoomViewModel from the thread, member id, member type and room type it was given,
 * whatever model class is requested, and returns it through an unchecked cast.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.setting.ChatRoom

class ChatRoomViewModelProviders constructor(
    private val thread: UserThreadWrapper,
    private val meId: String,
    private val memberType: Int,
    val roomType: ChatRoom
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return ChatRoomViewModel(thread, meId, memberType, roomType) as T

    }
}
