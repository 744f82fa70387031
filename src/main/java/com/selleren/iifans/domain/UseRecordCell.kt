/*
 * Adapter cell for UseRecord.Result items. belongsTo picks out matching items, holder wraps a view
 * built for the given view type in a UseRecordViewHolder, and bind hands the record to that
 * holder.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.ListItem
import com.selleren.iifans.adapters.UseRecordViewHolder

object UseRecordCell : Cell<ListItem>() {
    override fun belongsTo(item: ListItem?): Boolean = item is UseRecord.Result

    override fun holder(
            parent: ViewGroup,
            viewType: Int,
            viewModel: ViewModel?
    ): RecyclerView.ViewHolder =
            UseRecordViewHolder(parent.viewOf(viewType))

    override fun bind(
            holder: RecyclerView.ViewHolder,
            item: ListItem?,
            listener: AdapterListener?,
            headShot: String?,
            isReply: Boolean?
    ) {
        // Any other holder or item type is ignored without error; listener, headShot and isReply
        // are not used here.
        if (holder is UseRecordViewHolder && item is UseRecord.Result) {
            holder.bind(item)
        }
    }

    override fun type(): Int = R.layout.item_use_record

    /**
     * Returns -1 instead of a layout, because this cell has no separate reply layout.
     */
    override fun typeReply(): Int = -1
}
