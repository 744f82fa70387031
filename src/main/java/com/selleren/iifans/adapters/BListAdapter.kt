/*
 * A RecyclerView ListAdapter that gives view typing, holder creation and binding to a CellTypes
 * built from the given cells, and diffs with a callback the caller supplies. The int that
 * getItemViewType gets from type() is the value RecyclerView later passes to onCreateViewHolder,
 * where it is looked up again through cellTypes.of.
 */
package com.selleren.iifans.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.CellTypes

open class BListAdapter(
    types: Array<out Cell<RecyclerItemInt>>,
    private val listener: AdapterListener? = null,
    val callback : DiffUtil.ItemCallback<RecyclerItemInt>
) : ListAdapter<RecyclerItemInt, RecyclerView.ViewHolder>(callback) {
  val cellTypes = CellTypes(*types)

  override fun getItemViewType(position: Int): Int = cellTypes.of(getItem(position)).type()
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      cellTypes.of(viewType).holder(parent, viewType)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cell chosen for the item binds it, and receives the optional listener exactly as given.
    getItem(position).let { cellTypes.of(it).bind(holder, it, listener) }
  }
}
