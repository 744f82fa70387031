package com.selleren.iifans.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.OnlineStatus
import com.selleren.iifans.domain.ThreadUI
import com.selleren.iifans.domain.displayOnlineState

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Online status subscriptions build up in compositeDisposable until clear() is called on
 * recycling.
 */
class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val compositeDisposable = CompositeDisposable()
    val headShot: CircleImageView = view.findViewById(R.id.image_avatar)
    val nameView: TextView = view.findViewById(R.id.tv_thread_name)
    val lastMessageView: TextView = view.findViewById(R.id.txt_last_message)
    val dateTime: TextView = view.findViewById(R.id.txt_last_message_datetime)
    val unreadMessage: TextView = view.findViewById(R.id.txt_unread_messages)
    fun onBind(item: ThreadUI, onlineStatus: Observable<OnlineStatus>) {
        nameView.text = item.name
        // A null URL shows the placeholder at once. Glide also shows it while loading and when
        // loading fails.
        if (item.pictureURL != null) Glide.with(headShot).load(item.pictureURL)
            .error(R.drawable.ic_person_placeholder).placeholder(R.drawable.ic_person_placeholder).into(headShot)
        else headShot.setImageResource(R.drawable.ic_person_placeholder)
        lastMessageView.text = item.lastMessage

        // An empty unread string hides the badge. Any other text, even "0", is shown.
        if (item.unReadNumber.isNotEmpty()) {
            unreadMessage.visibility = View.VISIBLE
            unreadMessage.text = item.unReadNumber
        } else {
            unreadMessage.visibility = View.GONE
        }
        dateTime.text = item.dateTime
        if (item.tags.isNotEmpty()) {
            itemView.findViewById<LinearLayout>(R.id.identity_tags).visibility = View.VISIBLE
            // Tags from an earlier bind are removed first, otherwise a reused row would add them
            // again.
            itemView.findViewById<LinearLayout>(R.id.identity_tags).removeAllViews()
        for (tag in item.tags) {
            val view = LayoutInflater.from(itemView.context)
                .inflate(
                    R.layout.identity_tag,
                    itemView.findViewById<LinearLayout>(R.id.identity_tags),
                    false
                ) as TextView
            view.text = tag.title
            itemView.findViewById<LinearLayout>(R.id.identity_tags).addView(view)
        }
        } else {
            itemView.findViewById<LinearLayout>(R.id.identity_tags).visibility = View.GONE
        }

        // Of a burst of status updates less than 500 ms apart, only the last one is drawn.
        compositeDisposable.add(
            onlineStatus
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val dateTimeLastState = it.lastTimeOnline
                    val onlineIv = itemView.findViewById<View>(R.id.is_online_state)
                    val onlineMiniTv = itemView.findViewById<TextView>(R.id.last_mins_online_state)
                    displayOnlineState(dateTimeLastState, onlineIv, onlineMiniTv)
                }) { }
        )
    }

    fun clear() {
        // clear(), unlike dispose(), lets the next bind add subscriptions again.
        compositeDisposable.clear()
    }

    companion object {
        fun from(parent: ViewGroup): ChatViewHolder {
            return ChatViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_thread, parent, false)
            )
        }
    }
}
