/*
 * Binds one LocalNotification row in a RecyclerView: title and date are always shown, and a row
 * with detail also gets an HTML body that starts collapsed and that a tap on the row expands or
 * collapses while turning the arrow icon.
 */
package com.selleren.iifans.personui

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.helpers.ImageGetter

class InfoViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

    /**
     * Both branches set the arrow, the detail view and the click listener, because a reused holder
     * would otherwise keep the state of the row it showed before; rebinding an expanded row
     * collapses it again.
     */
    fun bind(info: LocalNotification) {
        itemView.findViewById<TextView>(R.id.tv_info_title).text = info.title
        itemView.findViewById<TextView>(R.id.tv_info_date).text = info.date

        if (info.hasDetail) {
            itemView.findViewById<ImageView>(R.id.info_row_collapse).apply {
                visibility = View.VISIBLE
                rotation = 270f
            }
            itemView.findViewById<TextView>(R.id.tv_info_detail).visibility = View.GONE
            // Each tap adds 180 degrees, so the arrow goes 270, 450, 630 and alternates between
            // two orientations while the detail flips between GONE and VISIBLE; both start
            // collapsed, so they stay in step.
            itemView.setOnClickListener {
                itemView.findViewById<ImageView>(R.id.info_row_collapse).let {
                    it.rotation = it.rotation + 180
                }
                itemView.findViewById<TextView>(R.id.tv_info_detail).let {
                    it.visibility = if (it.visibility == View.GONE) View.VISIBLE else View.GONE
                }
            }
            // Images in the detail HTML are resolved through ImageGetter, which is handed the
            // resources and the detail TextView that will show the result.
            val imageGetter: Html.ImageGetter = ImageGetter(itemView.resources, itemView.findViewById(R.id.tv_info_detail))
            itemView.findViewById<TextView>(R.id.tv_info_detail).text =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Html.fromHtml(info.detail, Html.FROM_HTML_MODE_COMPACT, imageGetter, null)
                } else {
                    Html.fromHtml(info.detail, imageGetter, null)
                }
        } else {
            // Removes any listener left over from an earlier row with detail, so taps on this row
            // do nothing.
            itemView.setOnClickListener(null)
            itemView.findViewById<TextView>(R.id.tv_info_detail).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.info_row_collapse).visibility = View.GONE
        }
    }

}
