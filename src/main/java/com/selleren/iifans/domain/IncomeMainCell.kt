/*
 * Adapter cell that claims MainWrapper items and shows them through a DetailWrapperViewHolder.
 * type supplies the layout this cell uses, and holder inflates the viewType it receives through
 * viewOf. The bind method passes only the item on to the holder and ignores listener, headShot and
 * isReply.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.DetailWrapperViewHolder
import com.selleren.iifans.adapters.ListItem

object IncomeMainCell : Cell<ListItem>() {
    override fun belongsTo(item: ListItem?): Boolean {
        return item is MainWrapper
    }

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return DetailWrapperViewHolder(parent.viewOf(viewType))
    }

    override fun bind(holder: RecyclerView.ViewHolder,
        item: ListItem?,
        listener: AdapterListener?,
        headShot: String?,
        isReply: Boolean?
    ) {
        // If the holder or the item has an unexpected type, the call does nothing, with no error.
        if (holder is DetailWrapperViewHolder && item is MainWrapper) {
            holder.bind(item)
        }
    }

    override fun type(): Int {
        return R.layout.item_detail_include_recyclerview
    }

    override fun typeReply(): Int {
        return -1
    }
}
