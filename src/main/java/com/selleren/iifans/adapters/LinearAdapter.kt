/*
 * List adapter that builds holders through cellTypes with the view model and forwards isReply to
 * every cell's bind. It also frees per-holder resources when views are recycled.
 */
package com.selleren.iifans.adapters

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.domain.Cell

class LinearAdapter constructor(cells: Array<Cell<RecyclerItemInt>>,
                                val viewModel: ViewModel,
                                val listener: AdapterListener?,
                                val isReply: Boolean,
                                diffCallback: DiffUtil.ItemCallback<RecyclerItemInt> = PostDiffCallback):
        BListAdapter(cells.copyOf(), listener, diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return cellTypes.of(viewType).holder(parent, viewType, viewModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)
        // The fourth bind argument is always null here, and isReply is the same for every row.
        cellTypes.of(item).bind(holder, item, listener, null, isReply)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only PostItemViewHolder and SearchViewHolder are cleared, and other holder types are
        // recycled unchanged.
        if (holder is PostItemViewHolder) holder.clear()
        else if (holder is SearchViewHolder) holder.clear()
    }
}
