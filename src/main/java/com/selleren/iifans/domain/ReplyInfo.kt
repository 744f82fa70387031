/*
 * Builds the header shown when quoting a message in a reply. ReplyInfo holds the sender, a
 * ReplyType label and an optional preview, and its companion derives both label and preview from
 * the wrapper's mType.
 */
package com.selleren.iifans.domain

import android.content.Context
import com.selleren.iifans.helpers.getImage

data class ReplyInfo(val id: String,
                     val name: String,
                     val headShot: String,
                     val type: ReplyType,
                     val preview: String?,
                     val message: Message? = null) {
    companion object {
        // mType: 0 text, 1/2 media file, 4 gift, 5/6 call
        fun getReplyType(message: MessageWrapper, notMe: Boolean = false): ReplyType {
            return when (message.data.mType.toInt()) {
                0 -> ReplyType.Text(message.data.text)
                // Media titles come from the wrapper's detail rather than its data, and an absent
                // detail gives an empty title.
                1, 2 -> ReplyType.MediaFile(message.detail?.description ?: "")
                4 -> ReplyType.Gift(message.data.resource?.description ?: "")
                5, 6 -> ReplyType.Call(message.data.resource?.displayCallStatus(notMe) ?: "")
                else -> ReplyType.Text(message.data.text)
            }
        }

        fun getPreview(message: MessageWrapper, context: Context): String? {
            return when (message.data.mType.toInt()) {
                1, 2 -> message.detail?.imageSourceUrl
                4 -> message.data.resource?.url
                // Voice and video calls share the Call label but get different preview images,
                // looked up by name through the context.
                5 -> context.getImage("icn_voice_inactive")
                6 -> context.getImage("icn_cam_inactive")
                else -> null
            }
        }
    }
}
