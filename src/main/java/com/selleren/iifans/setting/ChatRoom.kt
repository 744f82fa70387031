/*
 * Two serializable room kinds, Private and Public, carrying no data.
 */
package com.selleren.iifans.setting

import java.io.Serializable

sealed class ChatRoom: Serializable {
    object Private: ChatRoom()
    object Public: ChatRoom()
}
