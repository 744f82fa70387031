/*
 * Provides the list row for the LoadingItemInt placeholder in RecyclerItemInt lists: belongsTo
 * matches only that object, holder inflates the layout id it is given into a LoadingViewHolder,
 * and bind does nothing, since the placeholder carries no data.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.LoadingViewHolder
import com.selleren.iifans.adapters.RecyclerItemInt

object LoadingCell : Cell<RecyclerItemInt>() {

    override fun belongsTo(item: RecyclerItemInt?): Boolean {

        return item is LoadingItemInt
    }

    override fun holder(
        parent: ViewGroup,
        viewType: Int,
        viewModel: ViewModel?
    ): RecyclerView.ViewHolder {

        return LoadingViewHolder(parent.viewOf(viewType))
    }

    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItemInt?,
        listener: AdapterListener?,
        headShot: String?,
        isReply: Boolean?
    ) {}

    override fun type(): Int {

        return R.layout.item_loading
    }

    /**
     * Returns the same layout as type(), so normal and reply rows look alike.
     */
    override fun typeReply(): Int {

        return R.layout.item_loading
    }
}
