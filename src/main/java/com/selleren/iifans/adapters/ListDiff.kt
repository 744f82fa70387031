/*
 * DiffUtil callback that matches chat threads by id and rebinds them only when their summary
 * fields change. All other items fall back to equals.
 */
package com.selleren.iifans.adapters

import androidx.recyclerview.widget.DiffUtil
import com.selleren.iifans.domain.UserThreadWrapper

object ListDiff : DiffUtil.ItemCallback<RecyclerItem>() {
    override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
            if(oldItem is UserThreadWrapper && newItem is UserThreadWrapper)
                /**
                 * Non-thread items are matched by equals, so any content change in them shows up
                 * as a removal plus an insertion.
                 */
                oldItem.id == newItem.id
            else
                oldItem == newItem

    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
            if(oldItem is UserThreadWrapper && newItem is UserThreadWrapper){
                // If both threads have a null lastMessage, the dates compare equal, so only the
                // unread count and alias decide.
                oldItem.meta.lastMessage?.date == newItem.meta.lastMessage?.date
                        && oldItem.meta.unreadMessages == newItem.meta.unreadMessages
                        && oldItem.meta.alias == newItem.meta.alias
            } else
                oldItem == newItem

}
