/*
 * Adapter for clip messages that passes each step to cellTypes: the cell found for an item picks
 * its view type, builds its holder and binds it. isClipList chooses between each cell's type and
 * typeReply, and is also passed on as isReply when binding.
 */
package com.selleren.iifans.adapters

import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.domain.Cell

class ClipAdapter(cells: Array<Cell<RecyclerItemInt>>,
    val viewModel: ViewModel, val listener: AdapterListener?, val isClipList: Boolean,
    callback: DiffUtil.ItemCallback<RecyclerItemInt>
) : BListAdapter(cells, listener = listener, callback = callback) {

    override fun getItemViewType(position: Int): Int {
        val message = getItem(position)

        return if (isClipList) {
            cellTypes.of(message).type()
        } else {
            cellTypes.of(message).typeReply()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Here the cell is looked up by view type, not by item, so each type number must lead back
        // to a cell that can build that holder.
        return cellTypes.of(viewType).holder(parent, viewType, viewModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = getItem(position)
        cellTypes.of(message).bind(holder, message, listener, isReply = isClipList)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
        is ClipViewHolder -> holder.clear()
        }
    }
}
