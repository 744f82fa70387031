/*
 * Builds the preview view for a replied-to gift message by inflating the gift reply layout and,
 * when the reply carries a resource URL, loading that URL into the preview image with Glide.
 */
package com.selleren.iifans.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.MessageWrapper

object ReplyGift {
    fun replyView(message : MessageWrapper, viewGroup : ViewGroup) : View {
        val inflated = LayoutInflater.from(viewGroup.context).inflate(R.layout.reply_message_gift, viewGroup, false)

        // With no reply, resource or URL, the bare inflated layout is returned and the preview
        // image stays empty.
        val myImageURL = message.data.reply?.resource?.url ?: return inflated

        val imageView = inflated.findViewById<ImageView>(R.id.iv_reply_message_preview)

        Glide.with(imageView).load(myImageURL).into(imageView)

        return inflated
    }
}
