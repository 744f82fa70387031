/*
 * Binds the parts shared by every chat message row: the other person's avatar and profile tap, the
 * message time, the long-press menu, and an optional quoted-reply block. Each bind first calls
 * recoverFromReply so a recycled holder drops the reply views that an earlier setupReply added to
 * the message bubble. setupReply inserts a reply view and a divider into the bubble and rebuilds
 * its constraints so the content view sits below them. Coroutines for the reply view run in
 * uiScope, and clear() cancels them when the holder no longer shows the row.
 */
package com.selleren.iifans.adapters

import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.chat.OnSeeProfileListener
import com.selleren.iifans.dialog.TicketDialogDirections
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.TicketCategory
import com.selleren.iifans.viewmodels.ChatRoomViewModel
import com.selleren.iifans.widget.startShaking
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * viewId names the content view inside the bubble, and bind passes it to recoverFromReply so that
 * view is pinned back to the bubble's top.
 */
open class BaseMessageViewHolder(itemView: View, val viewModel: ViewModel?, val viewId: Int) :
    RecyclerView.ViewHolder(itemView) {

    val compositeDisposable = CompositeDisposable()

    /**
     * As a SupervisorJob, a failing child coroutine does not cancel the other children or the job
     * itself, so uiScope stays usable across binds.
     */
    val vhJob: CompletableJob = SupervisorJob()
    val uiScope = CoroutineScope(Dispatchers.Main + vhJob)

    open fun bind(message: MessageWrapper, headShot: String?, listener: AdapterListener?, notMe: Boolean?) {
        // This must run before anything else, because a recycled holder may still hold the reply
        // view and divider from the message it showed before.
        recoverFromReply(viewId)

        // The avatar is only loaded and made clickable when notMe is exactly true; null and false
        // both skip it.
        if (notMe == true) {
            itemView.findViewById<CircleImageView>(R.id.image_avatar).apply {
                // If headShot is null or fails to load, Glide shows the placeholder drawable.
                Glide.with(this).load(headShot).error(R.drawable.ic_person_placeholder).into(this)

                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        (listener as? OnSeeProfileListener)?.goProfile()
                    }
                })
            }
        }

        message.data.date?.let {
            // The pattern gives an AM/PM marker followed by a 12-hour time with no padding on the
            // hour, so 14:05 is shown roughly as "PM2:05", depending on the locale's marker text.
            itemView.findViewById<TextView>(R.id.message_time).text =
                DateFormat.format("ah:mm", it)
        }

        // Because && binds tighter than ||, this returns when the message has a path, or when the
        // room is a public chat room. In either case no long-press menu is attached.
        if (message.path != null || viewModel is ChatRoomViewModel && viewModel.roomType is ChatRoom.Public) return

        itemView.findViewById<ConstraintLayout>(R.id.message_bubble).setOnLongClickListener(
            object : View.OnLongClickListener {
                override fun onLongClick(p0: View?): Boolean {
                    (viewModel as? ChatRoomViewModel)?.let {
                        it.setLongClickOptions(message)
                    }
                    // Returning true consumes the long press, so no click is fired after it.
                    return true
                }
            }
        )
    }

    fun setupReply(
        message: MessageWrapper,
        viewModel: ChatRoomViewModel,
        resetId: Int,
        messageFromOther: Boolean?,
        listener: AdapterListener?
    ) {
        // System messages never get a reply block.
        if (message.data.system) return
        // The reply's sender id is compared with my id as a string, so the quoted sender is either
        // me or the person held in the view model.
        val isMe =
            message.data.reply?.senderId == viewModel.myInfo.id.toString()
        val personInfo = if (isMe) viewModel.myInfo else {
            if (viewModel.person.value == null) {
                // If the other person has not loaded yet, nothing is added and the bubble keeps
                // its plain layout.
                return
            }
            viewModel.person.value!!
        }
        val replyView =
            ReplyMessageViewFactory.replyMessage(
                message,
                isMe,
                itemView.findViewById(R.id.message_bubble),
                messageFromOther,
                viewModel,
                uiScope
            )
        // The factory may return null, and then the bubble is left unchanged.
        replyView?.let {
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).also { params ->
                itemView.findViewById<ConstraintLayout>(R.id.message_bubble).addView(
                    it, params
                )
            }


            // The divider is one pixel tall, and its width comes from the start and end
            // constraints that are added below.
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                1
            ).also { params ->
                val someView = View(it.context)
                // Giving the divider dividerId lets recoverFromReply find it and remove it on the
                // next bind.
                someView.id = dividerId
                someView.layoutParams = params
                someView.setBackgroundColor(it.resources.getColor(R.color.subtitle_gray, null))
                itemView.findViewById<ConstraintLayout>(R.id.message_bubble).addView(someView)

                // The clone has to come after both addView calls so the new views are part of the
                // set. Otherwise their connections would be dropped when the set is applied.
                ConstraintSet().also { constraint ->
                    constraint.clone(itemView.findViewById<ConstraintLayout>(R.id.message_bubble))
                    constraint.connect(
                        someView.id,
                        ConstraintSet.TOP,
                        it.id,
                        ConstraintSet.BOTTOM,
                        0
                    )
                    constraint.connect(
                        someView.id,
                        ConstraintSet.START,
                        itemView.findViewById<ConstraintLayout>(R.id.message_bubble).id,
                        ConstraintSet.START,
                        0
                    )
                    constraint.connect(
                        someView.id,
                        ConstraintSet.END,
                        itemView.findViewById<ConstraintLayout>(R.id.message_bubble).id,
                        ConstraintSet.END,
                        0
                    )
                    // The reply view is pinned to the bubble's top. The divider hangs from its
                    // bottom, and the original content view is moved to 10 px below it.
                    constraint.connect(
                        it.id,
                        ConstraintSet.TOP,
                        itemView.findViewById<ConstraintLayout>(R.id.message_bubble).id,
                        ConstraintSet.TOP,
                        0
                    )

                    //move content
                    constraint.connect(
                        resetId,
                        ConstraintSet.TOP,
                        it.id,
                        ConstraintSet.BOTTOM,
                        10
                    )
                    constraint.applyTo(itemView.findViewById<ConstraintLayout>(R.id.message_bubble))
                }
            }


            itemView.findViewById<ConstraintLayout>(R.id.reply_info_message_container)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // The `!!` assumes a reply is present whenever the factory built a reply
                        // view.
                        when (message.data.reply!!.mType.toInt()) {
                            8 -> {
                                // For type 8, only an empty image URL that is not null opens the
                                // ticket dialog for the quoted sender. A null or non-empty URL
                                // goes to the listener, with a flag that is true when the quote
                                // came from the other person.
                                if (message.replyDetail?.imageSourceUrl?.isEmpty() == true) {
                                    val directions =
                                        TicketDialogDirections.actionGlobalTicketDialog(
                                            TicketCategory.Subscribe(personInfo)
                                        )
                                    viewModel.navigation.value =
                                        EventWrapper(NavigateDes.TicketDialog(directions))
                                } else {
                                    listener?.listen(message, !isMe)
                                }
                            }

                            else -> {
                                val msg = message.data.reply!!
                                val scrollPosition =
                                    viewModel.findMessage(msg.messageId)
                                // findMessage returns -1 (or less) when the quoted message is not
                                // in the loaded list. In that case the bubble shakes and a short
                                // toast is shown centred vertically, instead of scrolling.
                                if (scrollPosition > -1) {
                                    viewModel.scrollToPosition(scrollPosition)
                                } else {
                                    itemView.findViewById<ConstraintLayout>(R.id.message_bubble)
                                        .startShaking()
                                    Toast.makeText(
                                        p0?.context,
                                        "找不到歷史訊息！", Toast.LENGTH_SHORT
                                    )
                                        .also {
                                            it.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                                        }.show()
                                }
                            }

                        }

                    }
                })

            // The reply header always shows the quoted sender as chosen above, not the sender of
            // the current message.
            replyView.findViewById<TextView>(R.id.tv_reply_message_name).also {
                it.text =
                    personInfo.displayName
            }
            replyView.findViewById<CircleImageView>(R.id.iv_reply_message_headShot).also {
                Glide.with(it).load(
                    personInfo.headShotUrl
                ).into(it)
            }
        }
    }

    fun recoverFromReply(resetId: Int) {
        // Children whose id is dividerId, and the reply container, are removed. The content view
        // given by resetId is then reattached to the bubble's top, which undoes the layout changes
        // made by setupReply.
        itemView.findViewById<ConstraintLayout>(R.id.message_bubble).also { constraintLayout ->
            constraintLayout.children.forEachIndexed { index, view ->
                if (view.id == dividerId) {
                    constraintLayout.removeViewAt(index)
                }
            }
            constraintLayout.children.forEachIndexed { index, view ->
                if (view.id == com.selleren.iifans.android.R.id.reply_info_message_container) {
                    constraintLayout.removeViewAt(index)
                    ConstraintSet().also {
                        it.clone(
                            constraintLayout
                        )
                        it.connect(
                            resetId,
                            ConstraintSet.TOP,
                            constraintLayout.id,
                            ConstraintSet.TOP,
                            0
                        )
                        it.applyTo(constraintLayout)
                    }
                }
            }
        }
    }

    /**
     * Cancels the coroutines running in uiScope; the scope and compositeDisposable stay usable for
     * the holder's next bind.
     */
    fun clear() {
        compositeDisposable.clear()
        vhJob.cancelChildren()
    }
}
