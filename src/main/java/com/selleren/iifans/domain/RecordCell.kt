/*
 * Connects subscription records to the record layout: belongsTo accepts only SubscribeRecord,
 * holder builds a SubscribeRecordViewHolder with the view model, and bind passes on the item and
 * listener.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.adapters.SubscribeRecordViewHolder

object RecordCell: Cell<RecyclerItemInt>()  {
    override fun type(): Int = R.layout.item_subscribe_record

    /**
     * Returns -1 rather than a layout id for the reply type.
     */
    override fun typeReply(): Int = -1

    override fun belongsTo(item: RecyclerItemInt?): Boolean {
        return item is SubscribeRecord
    }

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
       return SubscribeRecordViewHolder(parent.viewOf(viewType), viewModel)
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: RecyclerItemInt?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        // The holder type is checked first, then the item; a null item or another type leaves the
        // holder untouched.
        if (holder is SubscribeRecordViewHolder && item is SubscribeRecord) {
            holder.bind(item, listener)
        }
    }
}
