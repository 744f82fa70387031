/*
 * Shows follow entries as rows with a circular avatar in a RecyclerView. The row at position 0 is
 * drawn as selected and its view is kept.
 */
package com.selleren.iifans.temp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R

import de.hdodenhof.circleimageview.CircleImageView

class FollowAdapter(private val context: Context, private val mListener: OnFollowListClickListener) :
    RecyclerView.Adapter<FollowAdapter.ViewHolder>() {
    private var selectedPostion = 0
    private var selectedView: View? = null

    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val civ: CircleImageView

        init {
            civ = mView.findViewById(R.id.civ_follow)
        }
    }

    override fun getItemCount(): Int {
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_follow, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every other position resets the selected flag, because RecyclerView reuses holders and one
     * that was once bound at position 0 would otherwise stay selected.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0) {
            holder.itemView.isSelected = true
            selectedView = holder.itemView
        } else {
            holder.itemView.isSelected = false
        }
    }

    /**
     * Only notifies the RecyclerView that the item at position moved to the front, and does not
     * reorder any data.
     */
    fun swapPostion(position: Int) {
        notifyItemMoved(position, 0)
    }

    fun clearData() {
    }
}
