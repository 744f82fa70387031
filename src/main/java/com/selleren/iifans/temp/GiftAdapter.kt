/*
 * Shows gifts in a RecyclerView, each row with a Glide-loaded icon, a name and a point value. The
 * owner replaces giftList to refresh the rows and subscribes to itemClick to learn which gift was
 * tapped. Each tap emits the bound gift through one shared PublishSubject, so only subscribers
 * present at the time of the tap receive it.
 */
package com.selleren.iifans.temp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.GiftData
import com.selleren.iifans.widget.MyImageView

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class GiftAdapter: RecyclerView.Adapter<GiftAdapter.ViewHolder>() {
    var giftList: List<GiftData.Result> = ArrayList()
        set(valueIt) {
            field = valueIt
            notifyDataSetChanged()
        }

    private var onClickSubject: PublishSubject<GiftData.Result> = PublishSubject.create()

    val itemClick: PublishSubject<GiftData.Result>
        get() = onClickSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gift, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return giftList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = giftList[position]
        Glide.with(holder.giftPic)
            .load(item.iconUrl)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.giftPic)
        holder.name.text = item.name
        holder.point.text = item.point.toString()

        // The listener is set again on each bind, so a recycled row emits the gift it shows now
        // and not one from its earlier use.
        holder.itemView.setOnClickListener {
            onClickSubject.onNext(item)
        }
    }

    inner class ViewHolder(mView: View): RecyclerView.ViewHolder(mView) {
        val giftPic: MyImageView = mView.findViewById(R.id.iv_gift_pic)
        val name: TextView = mView.findViewById(R.id.tv_gift_name)
        val point: TextView = mView.findViewById(R.id.tv_gift_point)
    }
}
