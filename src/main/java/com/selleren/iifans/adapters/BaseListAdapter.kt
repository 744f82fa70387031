/*
 * Works the same way as BListAdapter, but holds RecyclerItem lists and always diffs with the
 * shared BASE_DIFF_CALLBACK instead of a caller-supplied callback.
 */
package com.selleren.iifans.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.CellTypes

open class BaseListAdapter(
  types: Array<out Cell<RecyclerItem>>, 
  private val listener: AdapterListener? = null
) : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(BASE_DIFF_CALLBACK) {
  val cellTypes = CellTypes(*types)

  override fun getItemViewType(position: Int): Int = cellTypes.of(getItem(position)).type()
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      cellTypes.of(viewType).holder(parent, viewType)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    getItem(position).let { cellTypes.of(it).bind(holder, it, listener) }
  }
}
