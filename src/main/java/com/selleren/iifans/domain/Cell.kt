/*
 * Defines the contract each RecyclerView row kind fulfils: it matches items, reports its view-type
 * ids, builds holders and binds data. Subclasses build their views through the shared inflation
 * helper.
 */
package com.selleren.iifans.domain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.adapters.AdapterListener

abstract class Cell <T> {
    abstract fun belongsTo(item: T?): Boolean
    abstract fun type(): Int
    abstract fun typeReply(): Int
    abstract fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel? = null): RecyclerView.ViewHolder
    abstract fun bind(holder: RecyclerView.ViewHolder, item: T?, listener: AdapterListener?, headShot: String? = null, isReply: Boolean? = null)
    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the holder's view itself.
     */
    protected fun ViewGroup.viewOf(@LayoutRes resource: Int): View {
        return LayoutInflater.from(this.context).inflate(resource, this, false)
    }
}
