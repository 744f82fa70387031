/*
 * Binds a chat cell that shows an image or video resource, with an upload mode and a display mode.
 * The upload mode applies when the message has a local path and the view model is a
 * ChatRoomViewModel. In that mode the cell shows a progress bar and a cancel dialog, and runs the
 * upload in a child coroutine. The upload reports RequestState values over a channel that this
 * holder reads to update the cell. Otherwise a tap on the bubble goes to the adapter listener.
 * setupUI then draws the image, video icon, description, point label and reply card from the
 * message's detail, and bind fetches a fresh detail and redraws when the detail is missing or its
 * image URL has expired.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel

import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.helpers.RequestState
import com.selleren.iifans.helpers.chatResourceExpired
import com.selleren.iifans.helpers.tim.loadNoToken
import com.selleren.iifans.viewmodels.ChatRoomViewModel
import com.selleren.iifans.viewmodels.upload

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import timber.log.Timber

class ResourceCellViewHolder(
        itemView: View, viewModel: ViewModel?, viewId: Int
) : BaseMessageViewHolder(itemView, viewModel, viewId) {

    override fun bind(
            message: MessageWrapper, headShot: String?, listener: AdapterListener?, notMe: Boolean?
    ) {
        super.bind(message, headShot, listener, notMe)
        if (message.path != null && viewModel is ChatRoomViewModel) {
            uiScope.launch {
                itemView.findViewById<ProgressBar>(R.id.upload_progressbar).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.upload_cancel).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.message_bubble).setOnClickListener { view ->
                    AlertDialog.Builder(view.context).setTitle("是否取消上傳")
                            .setPositiveButton("確定") { _, _ ->
                                Timber.d("cancel uploadig...")
                                // The message id must be non-null here, or the !! throws inside
                                // the dialog callback.
                                vhJob.cancel()
                                viewModel.removeMessage(message.id!!)
                            }.setNegativeButton("取消") { dialog, _ ->
                                dialog.dismiss()
                            }.show()
                }
                // The fuller upload (check, upload with progress, then send) reports on the channel.
                val channel = Channel<RequestState>()
                // The upload runs in a child coroutine so this one can read the channel at the
                // same time, because the channel has no buffer and a send waits until a receive
                // takes the value.
                launch {
                    viewModel.upload(
                            itemView.context.contentResolver, message.path, message, channel
                    )
                }
                // The loop runs until the channel is closed, and it ignores RequestState values
                // other than Progress and Completed.
                channel.consumeEach { requestState ->
                    when (requestState) {
                        is RequestState.Progress -> {
                            itemView.findViewById<ProgressBar>(R.id.upload_progressbar)?.apply {
                                // The fraction is scaled to a percent and truncated, so 0.42 gives
                                // 42 and 0.999 gives 99.
                                progress = (requestState.progressFraction * 100).toInt()
                            }
                        }
                        is RequestState.Completed -> {
                            itemView.findViewById<ImageView>(R.id.upload_cancel)?.apply {
                                visibility = View.GONE
                            }
                            itemView.findViewById<ConstraintLayout>(R.id.message_bubble)?.apply {
                                setOnClickListener(null)
                            }
                        }
                    }
                }
            }
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.message_bubble).setOnClickListener {
                listener?.listen(message, notMe)
            }
        }

        // The cell is drawn first from whatever detail is cached, and a fetched detail redraws it
        // later.
        setupUI(message, notMe, listener)
        val detail = message.detail
        // A cached detail whose image URL is still valid ends the bind here, with no fetch.
        if (detail != null && !detail.imageSourceUrl.chatResourceExpired()) {
            return
        }

        // A fetch happens only when the resource id and notMe are both non-null, and the second
        // argument is the negation of notMe.
        message.data.resource?.id?.toInt()?.let { id ->
            notMe?.let { mine ->
                if (viewModel is ChatRoomViewModel) {
                    uiScope.launch {
                        val detail = viewModel.fetchResourceDetail(id, !mine)

                        // update UI by detail
                        detail?.let {
                            message.detail = it
                            setupUI(message, mine, listener)
                        }
                    }

                }
            }
        }
    }

    fun setupUI(
            message: MessageWrapper, notMe: Boolean?, listener: AdapterListener?
    ) {
        val imageView = itemView.findViewById<ImageView>(R.id.image_message_image)
        message.detail?.imageSourceUrl?.let {
            Glide.with(imageView).loadNoToken(it).into(imageView)
        }

        // An mType of 1 shows the video icon, and any other value hides it.
        itemView.findViewById<ImageView>(R.id.video_icon).visibility =
                if (message.data.mType.toInt() == 1) View.VISIBLE else View.GONE

        message.data.resource?.description?.let {
            itemView.findViewById<TextView>(R.id.message_text_content).text = it
        }

        if (viewModel is ChatRoomViewModel) {
            // The point label is hidden only when myMemberType is 0 and notMe is exactly false, so
            // a null notMe still shows it.
            if (viewModel.myMemberType == 0 && notMe == false) {
                itemView.findViewById<TextView>(R.id.message_point).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.message_point).apply {
                    visibility = View.VISIBLE
                    message.detail?.apply {
                        // The checks run in order, so a point of 0 always shows "0". For example,
                        // a point of 5 with a non-zero member type and targetUnlock true shows "+5
                        // 已解鎖". A null detail leaves the text as it was.
                        if (point == 0) {
                            text = point.toString()
                        } else if (viewModel.myMemberType != 0 && this.targetUnlock == true) {
                            text = String.format("+%d 已解鎖", point)
                        } else if (viewModel.myMemberType != 0) {
                            text = point.toString()
                        } else if (this.unlock) {
                            text = "已解鎖"
                        } else {
                            text = point.toString()
                        }
                    }
                }
            }

            // The reply card is set up only when a reply exists and the view model is a
            // ChatRoomViewModel.
            message.data.reply?.let {
                setupReply(
                        message, viewModel, R.id.card_container, notMe, listener
                )
            }
        }
    }


}
