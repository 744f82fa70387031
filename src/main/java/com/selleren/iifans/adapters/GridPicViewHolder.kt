/*
 * Binds one Post.Result into a grid cell by setting the picture, the video marker, the unpublished
 * label and the lock icon. Every check sets its view both ways, because holders are reused and a
 * recycled cell would otherwise keep the last post's state. How the lock is shown depends on the
 * view model given to the constructor. Only a PostListViewModel whose isNotMySelf() is false shows
 * the locked icon as is. In all other cases a locked post either gets a lock placeholder or shows
 * the unlocked icon.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.Post
import com.selleren.iifans.helpers.getImage
import com.selleren.iifans.helpers.tim.loadNoToken
import com.selleren.iifans.viewmodels.PostListViewModel

class GridPicViewHolder constructor(itemView: View, val viewModel: ViewModel?) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: Post.Result) {
        if (item.imageSource.isNotEmpty()) {
            val photoImage = itemView.findViewById<ImageView>(R.id.iv_grid_pic)
            // thumbnail(0.05f) first shows a copy at 5% of full size while the full image loads.
            Glide.with(photoImage).loadNoToken(item.imageSource)
                    .centerCrop()
                    .thumbnail(0.05f)
                    .into(photoImage)
        } else {
            val photoImage = itemView.findViewById<ImageView>(R.id.iv_grid_pic)
            // Clearing cancels any pending Glide load into this reused ImageView, so a slow
            // request for the previous post can't land here.
            Glide.with(photoImage).clear(photoImage)
        }

        if (item.videoSource.isNotEmpty()) {
            itemView.findViewById<ImageView>(R.id.iv_is_video).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.iv_is_video).visibility = View.GONE
        }

        if(item.active){
            itemView.findViewById<TextView>(R.id.tv_unpublish).visibility = View.GONE
        }else{
            itemView.findViewById<TextView>(R.id.tv_unpublish).visibility = View.VISIBLE
        }

        if (item.lock) {
            itemView.findViewById<ImageView>(R.id.iv_subscribe_lock).setImageResource(R.drawable.ic_locked)
            // A null view model, or any other type, skips this branch and falls through to the
            // image check below.
            if (viewModel is PostListViewModel && !viewModel.isNotMySelf()) {
                itemView.findViewById<ImageView>(R.id.iv_subscribe_lock).visibility = View.VISIBLE
            } else if(item.imageSource.isEmpty()){
                // This runs only when imageSource is empty, so the clear above has already reset
                // the view before the placeholder is loaded.
                itemView.findViewById<ImageView>(R.id.iv_subscribe_lock).visibility = View.GONE
                // Locked post without a visible image: show the lock placeholder
                val photoImage = itemView.findViewById<ImageView>(R.id.iv_grid_pic)
                Glide.with(photoImage).load(itemView.getImage("grid_post_lock"))
                        .centerCrop()
                        .thumbnail(0.05f)
                        .into(photoImage)
            }else{
                itemView.findViewById<ImageView>(R.id.iv_subscribe_lock).visibility = View.VISIBLE
                // This replaces the ic_locked set above, so a locked post with an image shows the
                // unlocked icon to anyone but the owner.
                itemView.findViewById<ImageView>(R.id.iv_subscribe_lock).setImageResource(R.drawable.ic_unlocked)
            }
        } else {
            itemView.findViewById<ImageView>(R.id.iv_subscribe_lock).visibility = View.GONE

        }


    }
}
