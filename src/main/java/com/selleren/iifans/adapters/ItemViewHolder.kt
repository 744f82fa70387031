/*
 * Binds an OptionItem into one of two layouts, chosen by its point value. With zero points,
 * imageResource is resolved by name through getImage and the option views are filled. With any
 * other value, it is loaded as a source through loadNoToken and the gift views show the name and
 * point. The holder also owns a CompositeDisposable, which the owning adapter empties through
 * clear().
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.OptionItem
import com.selleren.iifans.helpers.getImage
import com.selleren.iifans.helpers.tim.loadNoToken
import com.selleren.iifans.widget.MyImageView
import io.reactivex.disposables.CompositeDisposable

class ItemViewHolder constructor(itemView: View): RecyclerView.ViewHolder(itemView) {

    val compositeDisposable = CompositeDisposable()

    fun bind(item: OptionItem) {

        // Each branch touches only its own view ids, so the inflated layout must contain the ids
        // of the branch that runs.
        if(item.point == 0) {
            Glide.with(itemView.findViewById<ImageView>(R.id.option_image))
                    .load(itemView.getImage(item.imageResource))
                    .into(itemView.findViewById<ImageView>(R.id.option_image))

            itemView.findViewById<TextView>(R.id.option_name).text = item.name}

        else{

            Glide.with(itemView.findViewById<MyImageView>(R.id.iv_gift_pic))
                    .loadNoToken(item.imageResource)
                    .into(itemView.findViewById<MyImageView>(R.id.iv_gift_pic))

            itemView.findViewById<TextView>(R.id.tv_gift_name).text = item.name
            // The point is shown as its decimal text, for example 150 becomes "150".
            itemView.findViewById<TextView>(R.id.tv_gift_point).text = item.point.toString()
        }


    }

    fun clear() {
        // clear() disposes the subscriptions held so far but, unlike dispose(), leaves the
        // container usable for the next bind.
        compositeDisposable.clear()
    }


}
