/*
 * Shows purchasable items as a grid of Glide-loaded images. Setting dataList redraws every cell. A
 * tap on a cell emits that item through itemClick. itemClick hands out the subject only as an
 * Observable, so callers can subscribe to it but cannot emit on it.
 */
package com.selleren.iifans.temp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.BuyItems

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class GridItemsAdapter: RecyclerView.Adapter<GridItemsAdapter.ViewHolder>() {
    /**
     * Each assignment triggers a full redraw, including when the same list is assigned again.
     */
    var dataList: List<BuyItems.Result> = ArrayList()
        set(valueIt) {
            field = valueIt
            notifyDataSetChanged()
        }

    private var onClickSubject: PublishSubject<BuyItems.Result> = PublishSubject.create()

    val itemClick: Observable<BuyItems.Result>
        get() = onClickSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_grid_pic, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val buyItems: BuyItems.Result = dataList[position]

        Glide.with(holder.imgPreview)
            .load(buyItems.imageSourceUrl)
            .into(holder.imgPreview)

        // The listener is replaced on every bind, so it carries the item at this position and not
        // one from an earlier use of the recycled cell.
        holder.itemView.setOnClickListener {
            onClickSubject.onNext(buyItems)
        }
    }


    inner class ViewHolder(mView: View): RecyclerView.ViewHolder(mView){
        val imgPreview: ImageView = mView.findViewById(R.id.iv_grid_pic)
        val playButton: ImageView = mView.findViewById(R.id.iv_is_video)
    }
}
