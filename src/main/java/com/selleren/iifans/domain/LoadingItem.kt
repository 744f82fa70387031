/*
 * Singleton placeholder RecyclerItem with the fixed string id "-1" that equals only itself.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.RecyclerItem

object LoadingItem : RecyclerItem {

    override val id = "-1"

    override fun equals(other: Any?): Boolean = other is LoadingItem
}
