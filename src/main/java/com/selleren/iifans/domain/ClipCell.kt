/*
 * Row kind for clip items: it claims ClipResult.Result items and offers two layouts, one for
 * normal rows and one for previews. It builds ClipViewHolder and passes the reply flag through
 * when binding.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.ClipViewHolder
import com.selleren.iifans.adapters.RecyclerItemInt

object ClipCell : Cell<RecyclerItemInt>() {
    override fun belongsTo(item: RecyclerItemInt?): Boolean = item is ClipResult.Result

    override fun type(): Int = R.layout.item_clip

    override fun typeReply(): Int = R.layout.item_clip_preview

    /**
     * The viewType is itself a layout resource id, so it is inflated directly to choose between
     * the clip and preview layouts.
     */
    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder = ClipViewHolder(parent.viewOf(viewType), viewModel)

    override fun bind(holder: RecyclerView.ViewHolder, item: RecyclerItemInt?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        // Any other pairing of holder and item is ignored without error.
        if(holder is ClipViewHolder && item is ClipResult.Result) {
            holder.bind(item, isReply, listener)
        }
    }
}
