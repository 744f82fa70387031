/*
 * Binds one search result row: it loads the member's avatar with Glide, falling back to a
 * placeholder drawable on error, and sets the display name. Taps go through a SearchViewModel,
 * either to a chat or to a profile depending on isChat. Each bind also starts an online-status
 * request on an IO thread and writes the result to the two online-state views on the main thread.
 * That subscription is kept in compositeDisposable, and clear() drops pending ones so a late
 * result does not land in a row rebound to another member.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.displayOnlineState
import com.selleren.iifans.setting.OnlineManager
import com.selleren.iifans.viewmodels.SearchViewModel
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * viewModel is typed loosely: only a SearchViewModel makes the row tap do anything, so a null or
 * any other ViewModel leaves taps inert.
 */
class SearchViewHolder(itemView: View, val viewModel: ViewModel?): RecyclerView.ViewHolder(itemView){
    val compositeDisposable = CompositeDisposable()

    fun bind(member: MemberApi.MemberUI, isChat: Boolean?, listener: AdapterListener?) {

        itemView.findViewById<CircleImageView>(R.id.image_avatar).also {
            Glide.with(it)
                .load(member.headShotUrl)
                .error(ContextCompat.getDrawable(it.context, R.drawable.ic_person_placeholder))
                .into(it)
        }

        itemView.findViewById<TextView>(R.id.tv_result_name).also {
            it.text = member.displayName
        }



        // Only chat mode touches the next arrow; a null or false isChat leaves its visibility as
        // the layout or a previous bind set it.
        if (isChat == true) itemView.findViewById<ImageButton>(R.id.ib_result_next).also {
            it.visibility = View.GONE
        }

        itemView.setOnClickListener {
            if (viewModel is SearchViewModel) {
                if (isChat == true) {
                    // In chat mode the listener hears about the member before the view model opens
                    // the chat.
                    listener?.listen(member, null)
                    viewModel.goChat(member)
                } else {
                    viewModel.goProfile(member)
                }
            }
        }

        OnlineManager.getOnlineStatusIV(member.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    displayOnlineState(
                        it.lastTimeOnline,
                        itemView.findViewById(R.id.is_online_state),
                        itemView.findViewById(R.id.last_mins_online_state)
                    )
                },
                // errors are ignored
                {}
            ).also {
                compositeDisposable.add(it)
            }


    }

    fun clear() {
        // clear() rather than dispose() keeps the container usable, so the same holder can add
        // subscriptions on its next bind.
        compositeDisposable.clear()
    }
}
