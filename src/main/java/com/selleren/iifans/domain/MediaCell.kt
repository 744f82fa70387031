/*
 * Cell for MediaResult items: holder inflates item_media into a MediaViewHolder that also gets the
 * ViewModel passed to holder(), and bind is empty.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.MediaViewHolder
import com.selleren.iifans.adapters.RecyclerItem

object MediaCell: Cell<RecyclerItem>() {

    override fun belongsTo(item: RecyclerItem?): Boolean {
        // Only MediaResult matches; a null item fails the check.
        return item is MediaResult
    }

    override fun holder(
        parent: ViewGroup,
        viewType: Int,
        viewModel: ViewModel?
    ): RecyclerView.ViewHolder {

        return MediaViewHolder(parent.viewOf(viewType), viewModel)
    }

    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItem?,
        listener: AdapterListener?,
        headShot: String?,
        isReply: Boolean?
    ) {

    }

    override fun type(): Int = R.layout.item_media

    /**
     * Returns -1 instead of a layout id, so this cell offers no reply layout.
     */
    override fun typeReply(): Int = -1
}
