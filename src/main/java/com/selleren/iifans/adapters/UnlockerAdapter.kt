/*
 * Renders mixed rows through a CellTypes registry built from the given cells. Each item's cell
 * supplies its view type, and that type leads back to the cell that creates and binds the holder.
 */
package com.selleren.iifans.adapters

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.CellTypes

open class UnlockerAdapter(
    types: Array<out Cell<ListItem>>,
    private val listener: GoChatListener,
    private val viewModel: ViewModel? = null
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(FoundationItem) {

    val cellTypes = CellTypes(*types)

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The cell's type() becomes the view type, which onCreateViewHolder maps back to that same
        // cell.
        return cellTypes.of(item).type()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return cellTypes.of(viewType).holder(parent, viewType,viewModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The cell gets a null listener here.
        cellTypes.of(item).bind(holder, item,null)
    }
}
