/*
 * Binds one grid tile of a purchasable item. It loads the picture without a token and shows a
 * video badge when a video URL is present. It draws the favorite heart either filled or as a
 * white-tinted outline. Tapping the heart bounces it and hands the item to the listener. Tapping
 * anywhere else on the tile posts a navigation to the resource browser through the view model.
 */
package com.selleren.iifans.adapters

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.BuyItemsUI
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.tim.loadNoToken
import com.selleren.iifans.media.BrowseResourceFragmentDirections
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.BaseViewModel
import com.selleren.iifans.widget.startBouncing

class GridItemViewHolder(itemView: View, val viewModel: ViewModel?) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: BuyItemsUI, listener: AdapterListener?) {
        itemView.findViewById<ImageView>(R.id.iv_grid_pic)
            .let {
                // thumbnail(0.05f) first shows a copy at 5% of full size while the full image
                // loads.
                Glide.with(it).loadNoToken(item.imageSourceUrl).centerCrop()
                    .thumbnail(0.05f).into(it)
                }
        // Both branches set the badge, so a recycled tile never keeps the previous item's badge
        // state.
        if (item.videoSourceUrl.isNotEmpty()) {
            itemView.findViewById<ImageView>(R.id.iv_is_video).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.iv_is_video).visibility = View.GONE
        }
        itemView.findViewById<ImageView>(R.id.iv_add_favorite).visibility =
            View.VISIBLE
        itemView.findViewById<ImageView>(R.id.iv_add_favorite)
            .apply {
                if (item.favorite) {
                    setImageResource(R.drawable.icn_like)
                    // Clearing the tint lets the filled icon keep its own colors, while the
                    // outline gets a white tint. Because every bind sets the icon and tint on both
                    // paths, a recycled tile shows the right heart.
                    imageTintList = null
                } else {
                    setImageResource(R.drawable.icn_like_not_yet)
                    ImageViewCompat.setImageTintList(this,
                        ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.white, null)))
                }
            }.setOnClickListener {
                // The tap bounces the icon, then passes the item to the listener.
                it.startBouncing()
                listener?.listen(item)
            }

        // Each bind replaces the previous listener, so the tap always uses the item that is
        // currently bound.
        itemView.setOnClickListener {
            navigate(item)
        }
    }

    fun navigate(item: BuyItemsUI) {
        // Nothing happens unless the holder was given a BaseViewModel.
        if (viewModel != null && viewModel is BaseViewModel) {
            // The item, false, the item's member and the CLIP category make up the destination. It
            // is wrapped in an EventWrapper and posted as the view model's navigation value.
            BrowseResourceFragmentDirections.actionGlobalBrowseResourceFragment(
                item,
                false,
                item.member,
                ActionCategory.CLIP
            ).let {
                viewModel.navigation.value = EventWrapper(NavigateDes.BrowseResource(it))
            }
        }
    }
}
