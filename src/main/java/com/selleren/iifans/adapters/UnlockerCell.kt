/*
 * Registers unlocker rows as one cell kind. It claims items that are unlock results, uses the
 * item_unlocker layout id as the view type, and creates and binds UnlockerViewHolder rows.
 */
package com.selleren.iifans.adapters

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.ClipResult

object UnlockerCell : Cell<ListItem>() {
    override fun belongsTo(item: ListItem?): Boolean {
        return item is ClipResult.UnlocksResult
    }

    override fun type(): Int = R.layout.item_unlocker

    override fun typeReply(): Int = -1

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return UnlockerViewHolder(parent.viewOf(viewType), viewModel)
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: ListItem?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        // A holder or item of another type is skipped, which leaves the row unchanged; listener,
        // headShot and isReply are never used.
        if (holder !is UnlockerViewHolder || item !is ClipResult.UnlocksResult) {
            return
        }
        holder.bind(item)
    }

}
