/*
 * Generic list adapter that routes every item through a CellTypes registry built from the given
 * cells. The item picks its cell, and that cell supplies a view type number. The number picks the
 * cell again to create the holder, and binding goes back through the item's cell with the optional
 * listener. The optional view model reaches holder creation only.
 */
package com.selleren.iifans.adapters

import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.CellTypes

open class FoundationAdapter(
    types: Array<out Cell<ListItem>>,
    private val listener: AdapterListener? = null,
    private val viewModel: ViewModel? = null
) :
    ListAdapter<ListItem, RecyclerView.ViewHolder>(FoundationItem) {

    /**
     * The array is copied before it is spread, so later writes to the caller's array do not reach
     * this registry.
     */
    val cellTypes = CellTypes(*types.copyOf())

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return cellTypes.of(item).type()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return cellTypes.of(viewType).holder(parent, viewType, viewModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        cellTypes.of(item).bind(holder, item, listener)
    }
}
