/*
 * Connects BuyRecordUI list items to the item_buy_record layout and BuyRecordViewHolder. belongsTo
 * picks this cell for an item, holder builds the view for the given view type through viewOf, and
 * bind hands the item to the holder.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.BuyRecordViewHolder
import com.selleren.iifans.adapters.ListItem

object BuyRecordCell : Cell<ListItem>() {
    override fun type(): Int = R.layout.item_buy_record
    // Purchase records have no reply layout
    override fun typeReply(): Int = -1
    override fun belongsTo(item: ListItem?): Boolean = item is BuyRecordUI

    override fun holder(
        parent: ViewGroup,
        viewType: Int,
        viewModel: ViewModel?
    ): RecyclerView.ViewHolder {
        return BuyRecordViewHolder(parent.viewOf(viewType))
    }

    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: ListItem?,
        listener: AdapterListener?,
        headShot: String?,
        isReply: Boolean?
    ) {
        // Both checks quietly skip binding when the holder or the item belongs to another cell
        // type.
        if (holder !is BuyRecordViewHolder) return
        if (item !is BuyRecordUI) return
        holder.bind(item)
    }
}
