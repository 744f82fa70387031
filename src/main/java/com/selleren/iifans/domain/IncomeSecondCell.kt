/*
 * Adapter cell for SecondWrapper items, the counterpart of IncomeMainCell. belongsTo selects it,
 * holder builds a SecondWrapperViewHolder from the inflated view, and type gives its layout. bind
 * forwards only the item, and only when both the holder and item types match.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.ListItem
import com.selleren.iifans.adapters.SecondWrapperViewHolder

object IncomeSecondCell : Cell<ListItem>() {
    override fun belongsTo(item: ListItem?): Boolean {
        return item is SecondWrapper
    }

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return SecondWrapperViewHolder(parent.viewOf(viewType))
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: ListItem?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        if (holder is SecondWrapperViewHolder && item is SecondWrapper) {
            holder.bind(item)
        }
    }

    override fun type(): Int {
        return R.layout.item_detail_second
    }

    override fun typeReply(): Int {
        return -1
    }
}
