/*
 * Fills one member row with the member's avatar and display name. Only when the holder was given a
 * SettingViewModel does it wire the unblock icon to unblockMember and the avatar tap to a one-shot
 * navigation event that opens that member's personal profile. With any other view model, or none,
 * the row shows data only and has no click handlers.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.SettingViewModel
import de.hdodenhof.circleimageview.CircleImageView

class BlockCellViewHolder(itemView: View, val viewModel: ViewModel?) :
    RecyclerView.ViewHolder(itemView) {
    fun bind(person: MemberApi.MemberUI) {
        itemView.findViewById<CircleImageView>(R.id.image_avatar).also {
            // The placeholder is shown while the image loads and again if loading fails.
            Glide.with(it).load(person.headShotUrl)
                .centerCrop()
                .placeholder(R.drawable.ic_person_placeholder)
                .error(R.drawable.ic_person_placeholder)
                .into(it)
        }

        itemView.findViewById<TextView>(R.id.tv_name).also { it.text = person.displayName }

        // This type check also smart-casts the val viewModel, so the handlers below can call
        // SettingViewModel members directly.
        if (viewModel is SettingViewModel) {
            itemView.findViewById<ImageView>(R.id.iv_unblock).also {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        viewModel.unblockMember(person)
                    }

                })
            }

            itemView.findViewById<CircleImageView>(R.id.image_avatar).also {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val directions =
                            PersonalMainFragmentDirections.actionGlobalPersonalProfileFragment(
                                true,
                                person
                            )
                        // Wrapping the directions in an EventWrapper marks the navigation as a
                        // single event for whoever observes navigation.
                        viewModel.let { ins ->
                            ins.navigation.value = EventWrapper(NavigateDes.PersonalMain(directions))
                        }
                    }
                })
            }
        }
    }
}
