/*
 * Lets a list adapter show DetailWrapper rows: belongsTo picks them out of ListItem data, type
 * returns a layout resource as the view type, holder inflates the given viewType into a
 * DetailWrapperViewHolder, and bind hands the item to that holder. There is no reply variant, so
 * typeReply returns -1.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.DetailWrapperViewHolder
import com.selleren.iifans.adapters.ListItem

object MyIncomeCell: Cell<ListItem>() {
  override fun belongsTo(item: ListItem?): Boolean {
    return item is DetailWrapper
  }

  override fun type(): Int {
    return R.layout.item_detail_include_recyclerview
  }

  override fun typeReply(): Int {
    return -1
  }

  override fun holder(
    parent: ViewGroup,
    viewType: Int,
    viewModel: ViewModel?
  ): RecyclerView.ViewHolder {
    return DetailWrapperViewHolder(parent.viewOf(viewType))
  }

  override fun bind(
    holder: RecyclerView.ViewHolder,
    item: ListItem?,
    listener: AdapterListener?,
    headShot: String?,
    isReply: Boolean?
  ) {
    when {
      // Any other pairing of item and holder is skipped without binding.
      item is DetailWrapper && holder is DetailWrapperViewHolder -> {
        holder.bind(item)
      }
    }
  }

}
