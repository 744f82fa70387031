/*
 * Chat screen progress: idle, loading, an error with its message, or navigation directions to open
 * a chat.
 */
package com.selleren.iifans.setting

import androidx.navigation.NavDirections

sealed class ChatState {
    object Nothing : ChatState()

    object Loading : ChatState()

    data class Error(val message: String) : ChatState()
    data class GoChat(val navDir: NavDirections) : ChatState()
}
