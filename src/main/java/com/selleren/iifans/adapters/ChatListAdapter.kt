/*
 * Lists chat threads plus a loading row, with ListAdapter and ListDiff working out the updates.
 * Each thread row gets its UI model from the view model and an online-status icon from
 * OnlineManager, keyed by the thread's invitedBy id. Taps on a row and on its avatar are pushed
 * into two PublishSubjects, which deliver only to subscribers present at the moment of the tap.
 */
package com.selleren.iifans.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.domain.LoadingItem
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.setting.OnlineManager
import com.selleren.iifans.viewmodels.ChatListViewModel

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.subjects.PublishSubject

class ChatListAdapter(val viewModel: ChatListViewModel) :
    ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(ListDiff) {
    val onChatSubject = PublishSubject.create<UserThreadWrapper>()
    val onProfileSubject = PublishSubject.create<UserThreadWrapper>()

    override fun getItemViewType(position: Int): Int {
        if (getItem(position) is UserThreadWrapper) {
            return UserThreadWrapper
        }
        if (getItem(position) is LoadingItem) {
            return Loading
        }
        // The default view type is 0, the same as Loading, so an item of any other kind also gets
        // a loading row.
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Loading -> LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
            UserThreadWrapper -> ChatViewHolder.from(parent)
            else -> ChatViewHolder.from(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val userThreadWrapper = getItem(position)
        // Both checks are needed: a loading item or a loading holder is skipped, so nothing is
        // bound to the loading row.
        if (userThreadWrapper is UserThreadWrapper && holder is ChatViewHolder) {
            holder.onBind(
                viewModel.getThreadUI(userThreadWrapper),
                OnlineManager.getOnlineStatusIV(userThreadWrapper.meta.invitedBy.toInt())
            )
            holder.itemView.setOnClickListener {
                onChatSubject.onNext(userThreadWrapper)
            }
            holder.itemView.findViewById<CircleImageView>(R.id.image_avatar).setOnClickListener { onProfileSubject.onNext(userThreadWrapper) }
        }
    }

    /**
     * Only ChatViewHolder has state to release when RecyclerView reuses a holder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is ChatViewHolder -> holder.clear()
        }
    }

    /**
     * These constants are the view types; inside this adapter the name UserThreadWrapper means the
     * constant 1 where a value is expected, and the class only after "is".
     */
    companion object {
        const val Loading = 0
        const val UserThreadWrapper = 1
    }

}
