/*
 * Connects record headers to the header layout: belongsTo accepts only RecordHeader, holder builds
 * a RecordHeaderViewHolder without the view model, and bind passes on just the item.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.RecordHeaderViewHolder
import com.selleren.iifans.adapters.RecyclerItemInt

object RecordHeaderCell: Cell<RecyclerItemInt>() {
    override fun type(): Int = R.layout.item_record_header

    /**
     * Returns -1 rather than a layout id for the reply type.
     */
    override fun typeReply(): Int = -1

    override fun belongsTo(item: RecyclerItemInt?): Boolean {
        return item is RecordHeader
    }

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return RecordHeaderViewHolder(parent.viewOf(viewType))
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: RecyclerItemInt?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        // Listener, headShot and isReply are unused, and a null or mismatched item is skipped.
        if (holder is RecordHeaderViewHolder && item is RecordHeader) {
            holder.bind(item)
        }
    }
}
