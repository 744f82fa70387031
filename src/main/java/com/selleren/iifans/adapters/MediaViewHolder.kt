/*
 * Binds one media entry into a list row. It shows a video badge and a size warning for the entry.
 * Then, only when the held view model is a GalleryViewModel, it loads the entry's path into the
 * preview image through the given Glide RequestManager. While that load runs, a spinning progress
 * placeholder is shown, and an error image replaces it if the load fails. The progress drawable is
 * built and started once per holder and reused on every bind.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.RequestManager
import com.selleren.iifans.R
import com.selleren.iifans.domain.MediaResult
import com.selleren.iifans.helpers.isVideoFile
import com.selleren.iifans.helpers.sizeTooBig
import com.selleren.iifans.viewmodels.GalleryViewModel

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class MediaViewHolder(itemView: View, val viewModel: ViewModel?) : RecyclerView.ViewHolder(itemView) {
    val compositeDisposable = CompositeDisposable()
    /**
     * One spinner per holder, already running, shared by every load this holder makes.
     */
    val drawable = CircularProgressDrawable(itemView.context)

    init {
        drawable.centerRadius = 50f
        drawable.strokeWidth = 10f
        drawable.setColorSchemeColors(itemView.context.getColor(R.color.accent))
        drawable.start()
    }

    fun bind(item: MediaResult, requestManager: RequestManager) {
        // Both branches set visibility because rows are recycled; setting only VISIBLE would leave
        // the badge on a later non-video row.
        if (isVideoFile(item.name)) {
            itemView.findViewById<ImageView>(R.id.video_icon).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.video_icon).visibility = View.GONE
        }
        if (sizeTooBig(item.size)) {
            itemView.findViewById<ImageView>(R.id.iv_warning).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.iv_warning).visibility = View.GONE
        }
        Timber.d("bind:$item")
        // For any other view model, or null, no image request is made.
        when (viewModel) {
            is GalleryViewModel -> {
                Timber.d("draw :startDrawing")
                requestManager
                        .load(item.path)
                        .placeholder(drawable)
                        .error(R.drawable.error_placeholder)
                        .into(itemView.findViewById<ImageView>(R.id.iv_preview))
            }
        }
    }

    fun clear() = compositeDisposable.clear()
}
