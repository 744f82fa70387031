/*
 * Builds the preview for a replied-to post. The layout is inflated and returned right away, while
 * a coroutine in the caller's scope fetches the post detail, caches it on the message, and then
 * fills in the image and the video marker. The returned view can therefore appear without an image
 * until that coroutine has run.
 */
package com.selleren.iifans.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.helpers.getImage
import com.selleren.iifans.viewmodels.ChatRoomViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ReplyPost {
    fun replyView(message: MessageWrapper, viewGroup: ViewGroup, viewModel : ChatRoomViewModel, scope : CoroutineScope, replyFromMe : Boolean) : View {
        val inflated = LayoutInflater.from(viewGroup.context).inflate(R.layout.reply_message_post, viewGroup, false)
        scope.launch {
            // Whenever the reply has a resource id, the detail is fetched again on every call and
            // replaces any cached replyDetail. With no id, a previously cached detail is still
            // used.
            if (message.data.reply?.resource?.id != null) {
                val result = viewModel.fetchResourceDetail(message.data.reply!!.resource!!.id!!.toInt())
                message.replyDetail = result
            }

            message.replyDetail?.let {
                val imageView = inflated.findViewById<ImageView>(R.id.iv_reply_message_preview)
                // posts without a preview image show a lock placeholder
                val drawable = if (it.imageSourceUrl.isEmpty()) {
                    // An empty URL, such as "", loads the named lock drawable instead of a remote
                    // image.
                    imageView.getImage("grid_post_lock")
                } else {
                    it.imageSourceUrl
                }
                Glide.with(imageView).load(drawable).centerCrop().into(imageView)

                // Only itemType 1 reveals the video icon. Any other type leaves it as the layout
                // defines it.
                if (it.itemType == 1) {
                    inflated.findViewById<ImageView>(R.id.reply_video_icon).visibility = View.VISIBLE
                }
            }
        }

        return inflated
    }
}
