/*
 * Maps list items and view-type ids to their registered Cell by checking each cell in the order it
 * was added. The first match wins, and a miss throws.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.NoSuchRecyclerItemTypeException

class CellTypes<T>(vararg types: Cell<T>) {
    private val cellTypes: ArrayList<Cell<T>> = ArrayList()

    init {
        types.forEach { addType(it) }
    }

    fun addType(type: Cell<T>) {
        cellTypes.add(type)
    }

    fun of(item: T): Cell<T> {
        cellTypes.forEach {
            if (it.belongsTo(item)) {
                return it
            }
        }
        throw NoSuchRecyclerItemTypeException()
    }

    /**
     * A cell answers to both of its ids, so normal and reply rows resolve to the same Cell.
     */
    fun of(viewType: Int): Cell<T> {
        cellTypes.forEach {
            if(it.type() == viewType || it.typeReply() == viewType) {
                return it
            }
        }
        throw NoSuchRecyclerItemTypeException()
    }
}
