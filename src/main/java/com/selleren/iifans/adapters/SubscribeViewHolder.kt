/*
 * Binds one subscription entry into a list row: it hides the unblock icon, loads the member's
 * avatar, shows the display name and, only when the holder was given a SettingViewModel, makes the
 * avatar open that member's profile.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.SettingViewModel
import de.hdodenhof.circleimageview.CircleImageView

/**
 * viewModel is fixed for the holder's whole life, so whether avatar taps navigate is decided per
 * holder, not per item.
 */
class SubscribeViewHolder(itemView: View, val viewModel: ViewModel?) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(item: ChatResponse.SubscribeInfo) {
        val unBlockButton = itemView.findViewById<ImageView>(R.id.iv_unblock)
        // Hiding the icon on every bind keeps it gone even on recycled rows.
        unBlockButton.visibility = View.GONE
        val headShotPath = item.member.headShotUrl

        val imageView = itemView.findViewById<CircleImageView>(R.id.image_avatar)
        // The same person icon shows while loading and replaces a failed load.
        Glide.with(imageView)
            .load(headShotPath)
            .centerCrop()
            .placeholder(R.drawable.ic_person_placeholder)
            .error(R.drawable.ic_person_placeholder)
            .into(imageView)

        val itemName = itemView.findViewById<TextView>(R.id.tv_name)
        itemName.text = item.member.displayName

        // The smart cast works because viewModel is a val; with any other view model, or null, the
        // avatar gets no click listener.
        if (viewModel is SettingViewModel) {
            itemView.findViewById<CircleImageView>(R.id.image_avatar).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val des = PersonalMainFragmentDirections.actionGlobalPersonalProfileFragment(
                        isNotMyself = true,
                        member = item.member
                    )
                    // The listener captures this bind's item, so a reused row navigates to the
                    // member it currently shows.
                    viewModel.navigation.value = EventWrapper(NavigateDes.PersonalMain(des))

                }
            })
        }
    }

}
