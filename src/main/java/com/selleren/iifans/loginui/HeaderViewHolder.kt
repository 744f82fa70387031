/*
 * Builds the list's header row from the item layout. Its check icon becomes a close button that
 * navigates up.
 */
package com.selleren.iifans.loginui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // The header reuses the item layout, showing its check icon as a close button
    val close = view.findViewById<ImageView>(R.id.iv_check).apply {
        visibility = View.VISIBLE
        setImageResource(R.drawable.ic_close)
        // findNavController on the clicked view finds the controller hosting this list, so the
        // header needs no fragment reference.
        setOnClickListener { it.findNavController().navigateUp() }
    }
    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        fun from(parent: ViewGroup): RecyclerView.ViewHolder {
            return HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_country_code, parent, false)
            )
        }
    }

}
