/*
 * Gallery grid adapter that binds media results with the shared Glide request manager and
 * publishes the tapped row's position on clickPosition. It feeds Glide's ListPreloader one request
 * per media item, loaded from that item's path. Holders are created with the gallery view model,
 * and clear is called on each MediaViewHolder when it is recycled.
 */
package com.selleren.iifans.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.selleren.iifans.domain.MediaCell
import com.selleren.iifans.domain.MediaResult
import com.selleren.iifans.viewmodels.GalleryViewModel

import io.reactivex.subjects.PublishSubject

class GridMediaAdapter(
    private val requestManager: RequestManager,
    private val viewModel: GalleryViewModel
) : BaseListAdapter(arrayOf(MediaCell)), ListPreloader.PreloadModelProvider<MediaResult> {

    /**
     * Subscribers get adapter positions, not items, so they must look the item up in the current
     * list themselves.
     */
    val clickPosition = PublishSubject.create<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return cellTypes.of(viewType).holder(parent, viewType, viewModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is MediaViewHolder -> {
                if (item is MediaResult) {
                    holder.bind(item, requestManager)
                }
            }
        }

        // The position is read at tap time. A row that is being removed reports NO_POSITION, and
        // nothing is emitted.
        holder.itemView.setOnClickListener {
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) clickPosition.onNext(current)
        }
    }

    override fun getPreloadItems(position: Int): MutableList<MediaResult> {
        // A non-media item yields an empty list, so the preloader requests nothing for that
        // position.
        return when (val item = currentList[position]) {
            is MediaResult -> mutableListOf(item)
            else -> mutableListOf()
        }
    }

    override fun getPreloadRequestBuilder(item: MediaResult): RequestBuilder<*>? {
        return requestManager.load(item.path)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is MediaViewHolder -> holder.clear()
        }
    }
}
