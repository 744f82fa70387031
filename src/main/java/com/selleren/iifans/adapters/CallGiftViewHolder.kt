/*
 * Binds one OptionItem into a row view, choosing between a plain option layout and a gift layout
 * by the item's point value, and draws a border around the row when it is marked selected.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.OptionItem
import com.selleren.iifans.helpers.getImage
import com.selleren.iifans.widget.MyImageView

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class CallGiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val compositeDisposable = CompositeDisposable()

    /**
     * Disposes whatever subscriptions compositeDisposable holds; a cleared CompositeDisposable
     * stays usable for later additions.
     */
    fun clear() {
        compositeDisposable.clear()
    }
    fun bind(item: OptionItem) {
        // A point of zero means a plain option, whose imageResource goes through getImage and
        // shows only the name; any other point fills the gift views, loading imageResource
        // directly and showing the point as text, so point 50 shows "50".
        if (item.point == 0) {
            Glide.with(itemView.findViewById<ImageView>(R.id.option_image))
                .load(itemView.getImage(item.imageResource))
                .into(itemView.findViewById(R.id.option_image))
            itemView.findViewById<TextView>(R.id.option_name).text = item.name
        } else {
            Glide.with(itemView.findViewById<MyImageView>(R.id.iv_gift_pic))
                .load(item.imageResource)
                .into(itemView.findViewById(R.id.iv_gift_pic))
            itemView.findViewById<TextView>(R.id.tv_gift_name).text = item.name
            itemView.findViewById<TextView>(R.id.tv_gift_point).text = item.point.toString()
        }
        // Removes any border left from an earlier binding, so a recycled row shows unselected
        // until select is called after bind.
        itemView.findViewById<ConstraintLayout>(R.id.gift_container).setBackgroundResource(0)
    }

    fun select() {
        Timber.d("make it selected ")
        itemView.findViewById<ConstraintLayout>(R.id.gift_container)
            .setBackgroundResource(R.drawable.gift_container_border)
    }
}
