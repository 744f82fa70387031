/*
 * Binds one unlocker row: it shows the member's name, avatar and identity tags, and for a
 * MemberClipViewModel it wires the avatar to open the profile and the chat button to fetch the
 * member's thread. The fetch's outcome is turned into an EventWrapper posted to the view model's
 * navigation value. It is either a private chat room destination or a failure with a message. With
 * any other view model, or null, only the display part runs.
 */
package com.selleren.iifans.adapters

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.chat.ChatRoomFragmentDirections
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.errorParse
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.MemberClipViewModel
import com.selleren.iifans.widget.StatefulTextView
import com.selleren.iifans.widget.startBouncing
import de.hdodenhof.circleimageview.CircleImageView
import retrofit2.HttpException
import timber.log.Timber

/**
 * The view model is held loosely typed; bind checks its concrete type before setting any click
 * handling.
 */
class UnlockerViewHolder(itemView: View, val viewModel: ViewModel?) :
    RecyclerView.ViewHolder(itemView){


    fun bind(item: ClipResult.UnlocksResult) {
        val member = item.member
        itemView.findViewById<TextView>(R.id.tv_name).text = member.displayName
        // The null branch sets the placeholder explicitly, so a recycled row does not keep the
        // previous member's avatar.
        if (member.headShotUrl != null) {
            val avatar: CircleImageView = itemView.findViewById(R.id.image_avatar)
            Glide.with(avatar)
                .load(item.member.headShotUrl)
                .centerCrop()
                .placeholder(R.drawable.ic_person_placeholder)
                .error(R.drawable.ic_person_placeholder)
                .into(avatar)
        } else {
            itemView.findViewById<CircleImageView>(R.id.image_avatar)
                .setImageResource(R.drawable.ic_person_placeholder)
        }

        if(!member.tags.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(R.id.identity_tags).visibility = View.VISIBLE
            // Old tag views are cleared first; otherwise a rebound row would add this member's
            // tags after the previous member's.
            itemView.findViewById<LinearLayout>(R.id.identity_tags).removeAllViews()
            member.tags?.forEach {
                (LayoutInflater.from(itemView.context)
                    .inflate(
                        R.layout.identity_tag,
                        itemView.findViewById<LinearLayout>(R.id.identity_tags),
                        false
                    ) as TextView).apply {
                    text = it.title
                    itemView.findViewById<LinearLayout>(R.id.identity_tags)
                        .addView(this)
                }
            }
        } else {
            // GONE rather than INVISIBLE, so an empty tag row takes no space.
            itemView.findViewById<LinearLayout>(R.id.identity_tags).visibility = View.GONE
        }

        if(viewModel is MemberClipViewModel){
            itemView.findViewById<CircleImageView>(R.id.image_avatar).setOnClickListener {
                viewModel.goProfile(item.member)
            }

            itemView.findViewById<StatefulTextView>(R.id.tv_go_chat)?.apply {
                setOnClickListener{
                    startBouncing(this)
                    // The button stays disabled while the request runs, blocking repeated taps
                    // that would start parallel thread lookups.
                    this.isEnabled = false
                    viewModel.getUserThread(item.member)
                        .doOnEach {
                            // doOnEach runs for every notification, success or error, so the
                            // button is re-enabled either way.
                            this.isEnabled = true
                        }
                        .subscribe({ result ->
                            val directions =
                                ChatRoomFragmentDirections.actionGlobalChatRoomFragment(
                                    result,
                                    ChatRoom.Private,
                                    member
                                )
                            // The fetched thread, the Private room type and the member are packed
                            // into the destination, then posted as a one-shot navigation event.
                            viewModel.navigation.value = EventWrapper(
                                NavigateDes.ChatRoom(
                                    directions
                                )
                            )
                        }, { err ->
                            if(err is HttpException) {
                                // A missing error body becomes an empty string before parsing.
                                // Errors that are not HttpException are logged and shown with
                                // the general error message.
                                val errorString = err.response()?.errorBody()?.string() ?: ""
                                viewModel.navigation.value = EventWrapper(
                                    NavigateDes.FailNavigation(
                                        errorString.errorParse()
                                    )
                                )
                                // The raw body is logged after the parsed message has been posted.
                                Timber.e(errorString)
                            } else {
                                Timber.e(err)
                                // A fixed fallback message is used because non-HTTP errors carry
                                // no server body to parse.
                                viewModel.navigation.value = EventWrapper(NavigateDes.FailNavigation("系統錯誤"))
                            }
                        })
                }
            }
        }
    }
}
