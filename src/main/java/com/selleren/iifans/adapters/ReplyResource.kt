/*
 * Builds the preview for a replied-to image or video resource. The layout is inflated and returned
 * at once. A coroutine launched in the caller's scope then makes sure message.replyDetail is
 * present and not expired, loads the image, sets the points and unlock labels from the detail and
 * the viewer's member type, and marks videos. Because the detail is cached on the message, later
 * binds of the same message can skip the fetch.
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
import com.selleren.iifans.helpers.chatResourceExpired
import com.selleren.iifans.viewmodels.ChatRoomViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ReplyResource {
    fun replyView(message : MessageWrapper, viewGroup : ViewGroup, viewModel : ChatRoomViewModel, scope : CoroutineScope, isMe : Boolean) : View {
        val inflated = LayoutInflater.from(viewGroup.context).inflate(R.layout.reply_message_resource, viewGroup, false)
        scope.launch {
            val resourceId = message.data.reply?.resource?.id
            if (resourceId != null) {
                // refetch only when there is no cached detail or its url has expired
                if (message.replyDetail == null || message.replyDetail!!.imageSourceUrl.chatResourceExpired()) {
                    // The isMe flag is passed to the fetch together with the resource id.
                    val result = viewModel.fetchResourceDetail(resourceId.toInt(), isMe)
                    message.replyDetail = result
                }
            }

            message.replyDetail?.let {
                //load image
                val imageView = inflated.findViewById<ImageView>(R.id.iv_reply_message_preview)
                Glide.with(imageView).load(it.imageSourceUrl).centerCrop().into(imageView)

                //points
                if (it.point != 0 && (!it.unlock || viewModel.myMemberType != 0)) {
                    inflated.findViewById<TextView>(R.id.tv_reply_preview_points).visibility = View.VISIBLE
                    // A non-zero member type with targetUnlock true shows the points as "+5" along
                    // with the unlock label. Otherwise only the plain number appears.
                    if (viewModel.myMemberType != 0 && it.targetUnlock == true) {
                        inflated.findViewById<TextView>(R.id.tv_reply_preview_points).text = "+%d".format(it.point)
                        inflated.findViewById<TextView>(R.id.tv_reply_preview_unlock).visibility = View.VISIBLE
                    } else if (viewModel.myMemberType != 0) {
                        inflated.findViewById<TextView>(R.id.tv_reply_preview_points).text = it.point.toString()
                    } else {
                        inflated.findViewById<TextView>(R.id.tv_reply_preview_points).text = it.point.toString()
                    }
                } else {
                    // Both labels are hidden explicitly here rather than relying on the layout's
                    // defaults.
                    inflated.findViewById<TextView>(R.id.tv_reply_preview_points).visibility = View.GONE
                    inflated.findViewById<TextView>(R.id.tv_reply_preview_unlock).visibility = View.GONE
                }

                // itemType 1 marks a video and reveals the video icon overlay.
                if (it.itemType == 1) {
                    inflated.findViewById<ImageView>(R.id.reply_video_icon).visibility = View.VISIBLE
                }
            }
        }

        return inflated
    }
}
