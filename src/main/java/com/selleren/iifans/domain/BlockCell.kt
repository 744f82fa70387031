/*
 * Lets a cell-based recycler adapter show member rows: belongsTo accepts MemberApi.MemberUI items,
 * holder wraps parent.viewOf(viewType) in a BlockCellViewHolder, and bind passes the member to
 * that holder.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.BlockCellViewHolder
import com.selleren.iifans.adapters.RecyclerItemInt

object BlockCell : Cell<RecyclerItemInt>() {
    override fun belongsTo(item: RecyclerItemInt?): Boolean =
        item is MemberApi.MemberUI

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return BlockCellViewHolder(
            parent.viewOf(viewType),viewModel
        )
    }

    /**
     * Only a BlockCellViewHolder paired with a MemberUI is bound; listener, headShot and isReply
     * are not used here.
     */
    override fun bind(holder: RecyclerView.ViewHolder, item: RecyclerItemInt?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        when {
            // Any other pairing falls through silently and leaves the row as it was.
            holder is BlockCellViewHolder && item is MemberApi.MemberUI -> holder.bind(item)
        }
    }

    override fun type(): Int = R.layout.item_block
    /**
     * Returns -1 instead of a layout id, so this cell defines no reply variant.
     */
    override fun typeReply(): Int = -1


}
