/*
 * Grid of option cells. An option item with a point value above zero gets the cell's reply view
 * type. Every other item, including one with zero points, gets the plain type, so the two cases
 * get separate holders.
 */
package com.selleren.iifans.adapters

import com.selleren.iifans.domain.OptionCell
import com.selleren.iifans.domain.OptionItem

class GridItemsAdapter(listener: AdapterListener) :
    BaseListAdapter(arrayOf(OptionCell), listener) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item is OptionItem && item.point > 0) cellTypes.of(item).typeReply()
        else cellTypes.of(item).type()
    }
}
