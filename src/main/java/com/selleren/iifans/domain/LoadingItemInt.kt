/*
 * Singleton placeholder with integer id -1, usable in both RecyclerItemInt and ListItem lists and
 * equal only to itself.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.ListItem
import com.selleren.iifans.adapters.RecyclerItemInt

object LoadingItemInt: RecyclerItemInt, ListItem {

    override val id = -1

    override fun equals(other: Any?): Boolean = other is LoadingItemInt
}
