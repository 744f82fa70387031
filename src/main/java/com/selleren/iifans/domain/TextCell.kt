/*
 * Renders MessageWrapper chat messages with TextCellViewHolder, which has a sent layout from
 * type() and a received layout from typeReply(). Unlike the other cells here, bind passes
 * headShot, listener and isReply through, so the holder uses them itself.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.adapters.TextCellViewHolder
import com.selleren.iifans.android.R

object TextCell : Cell<RecyclerItem>() {

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        // The text view id comes from com.selleren.iifans.android.R, while the layouts come from
        // com.selleren.iifans.R.
        return TextCellViewHolder(parent.viewOf(viewType), viewModel, R.id.message_text_content)
    }

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is MessageWrapper
    }

    /**
     * Delegates all binding to the holder when both casts hold. A mismatched holder or item type
     * is skipped silently, with no error.
     */
    override fun bind(holder: RecyclerView.ViewHolder, item: RecyclerItem?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        if (holder is TextCellViewHolder && item is MessageWrapper) {
            holder.bind(item, headShot, listener, isReply)
        }
    }

    override fun type(): Int {
        //送出
        return com.selleren.iifans.R.layout.message_text_me
    }

    override fun typeReply(): Int {
        //接收
        return com.selleren.iifans.R.layout.message_text_reply
    }
}
