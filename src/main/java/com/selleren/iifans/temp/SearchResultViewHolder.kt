/*
 * Holds the avatar, name and next-button views of one search row; direction matters only when the
 * holder is built.
 */
package com.selleren.iifans.temp

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R

import de.hdodenhof.circleimageview.CircleImageView

class SearchResultViewHolder(
    view: View,
    direction: Int
) : RecyclerView.ViewHolder(view) {
    /**
     * Each view is looked up once here, so later code can reuse these references instead of
     * searching the row again.
     */
    val ivAvatar: CircleImageView = view.findViewById(R.id.image_avatar)
    val tvName: TextView = view.findViewById(R.id.tv_result_name)
    val ibNext: ImageButton = view.findViewById(R.id.ib_result_next)

    init {
        // direction 2 hides the next button
        if (direction == 2) {
            // GONE also frees the button's layout space; any other direction leaves the visibility
            // the layout was inflated with.
            ibNext.visibility = View.GONE
        }
    }
}
