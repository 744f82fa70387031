/*
 * Shows call messages in a message list. belongsTo claims only MessageWrapper items whose mType is
 * 5 or 6. bind passes the wrapper, head shot, listener and reply flag on to CallViewHolder. type
 * and typeReply supply separate layouts for own messages and reply messages.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.CallViewHolder
import com.selleren.iifans.adapters.RecyclerItem

object CallCell : Cell<RecyclerItem>() {
    override fun type(): Int = R.layout.message_call_me

    override fun typeReply(): Int = R.layout.message_call_reply

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return when (item) {
            is MessageWrapper -> item.data.mType.toInt() == 5 || item.data.mType.toInt() == 6
            else -> false
        }
    }

    override fun holder(
        parent: ViewGroup,
        viewType: Int,
        viewModel: ViewModel?
    ): RecyclerView.ViewHolder {
        return CallViewHolder(parent.viewOf(viewType), viewModel, Int.MIN_VALUE)
    }

    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItem?,
        listener: AdapterListener?,
        headShot: String?,
        isReply: Boolean?
    ) {
        // A holder or item of the wrong type is ignored rather than raising an error.
        if (holder !is CallViewHolder) return
        if (item !is MessageWrapper) return
        holder.bind(
            item,
            headShot,
            listener,
            isReply
        )
    }
}
