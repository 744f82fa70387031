/*
 * Builds the small view that quotes a call message inside a reply. Its text comes from the quoted
 * resource's call status, and its icon is chosen from the from-other flag and the message type.
 * The view is inflated unattached, so the caller must add it.
 */
package com.selleren.iifans.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.helpers.getImage

import timber.log.Timber

object ReplyCall {
    fun replyView(message: MessageWrapper, viewGroup: ViewGroup, replyFromMe: Boolean, messageFromOther: Boolean?, mType: Int): View {

        val replyCall = LayoutInflater.from(viewGroup.context).inflate(R.layout.reply_message_call, viewGroup, false)
        val messageText = replyCall.findViewById<TextView>(R.id.tv_reply_message_text)

        // Status is asked for from the other side's view when the reply isn't mine; null when
        // there is no reply or resource.
        messageText.text = message.data.reply?.resource?.displayCallStatus(!replyFromMe)

        // A null flag leaves the layout's icon. Type 5 picks voice icons and 6 camera icons,
        // active when from the other side; other types give an empty name.
        messageFromOther?.let {
            val displayIcon = if (!it && mType == 5) {
                "icn_voice_inactive"
            } else if (it && mType == 5) {
                "icn_voice_active"
            } else if (!it && mType == 6) {
                "icn_cam_inactive"
            } else if (it && mType == 6) {
                "icn_cam_active"
            } else {
                ""
            }
            Timber.e("displayIcon:$displayIcon")
            val getImage = viewGroup.getImage(displayIcon)
            val iconView = replyCall.findViewById<ImageView>(R.id.iv_reply_call_type)
            Glide.with(iconView).load(getImage).into(iconView)
        }

        return replyCall
    }

}
