/*
 * Adds a vertical divider to a RecyclerView from a drawable resource id; if the drawable cannot be
 * loaded, the divider keeps its default drawable.
 */
package com.selleren.iifans.helpers.tim

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addItemDecoration(@DrawableRes drawable: Int) {
    val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    ResourcesCompat.getDrawable(
        resources,
        drawable, null
    )?.let { decoration.setDrawable(it) }
    addItemDecoration(decoration)
}
