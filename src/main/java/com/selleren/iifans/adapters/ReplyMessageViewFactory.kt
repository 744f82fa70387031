/*
 * Chooses which reply preview builder renders the quoted message, based on the reply's numeric
 * type, and returns that builder's inflated view so the caller can embed it in the chat bubble.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.view.ViewGroup
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.viewmodels.ChatRoomViewModel
import kotlinx.coroutines.CoroutineScope

object ReplyMessageViewFactory {
    fun replyMessage(message: MessageWrapper, isMe: Boolean, viewGroup: ViewGroup, messageFromOther : Boolean?, viewModel: ChatRoomViewModel, scope : CoroutineScope) : View? {
        // Callers must pass only messages that have a reply, because a null reply throws here.
        val reply = message.data.reply!!
        // For example, mType 4 goes to ReplyGift, while 3, 7 and any other unlisted type give
        // null, so callers must cope with having no preview.
        val view = when (reply.mType.toInt()) {
            0 -> ReplyText.replyView(message, viewGroup)
            1, 2 -> ReplyResource.replyView(message, viewGroup, viewModel, scope, isMe)
            4 -> ReplyGift.replyView(message, viewGroup)
            // ReplyCall is the only builder that also receives the type (5 or 6) and the
            // messageFromOther flag.
            5, 6 -> ReplyCall.replyView(message, viewGroup, isMe, messageFromOther, reply.mType.toInt())
            8 -> ReplyPost.replyView(message, viewGroup, viewModel, scope, isMe)
            else ->  {
                null
            }
        }
        return view
    }
}
