/*
 * Fills one clip row from a ClipResult.Result and turns its taps into navigation events. bind
 * first reads the click category from the view model, then draws either the author header (avatar,
 * name, subscription tag, live online state) or a preview image, and finally either the owner's
 * stats or the buyer's price label. Taps only set an EventWrapper on the view model's navigation
 * value. The online status subscription is kept in compositeDisposable until clear() runs, which
 * also cancels the coroutine scope.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.displayOnlineState
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.tim.loadNoToken
import com.selleren.iifans.media.BrowseResourceFragmentDirections
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.ClipCategory
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.OnlineManager
import com.selleren.iifans.viewmodels.BaseViewModel
import com.selleren.iifans.viewmodels.ClipListViewModel
import com.selleren.iifans.viewmodels.MemberClipViewModel

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * viewModel may be null or any ViewModel. Only ClipListViewModel, MemberClipViewModel and
 * BaseViewModel change what the row does.
 */
class ClipViewHolder(itemView: View, val viewModel: ViewModel?) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Gathers the online status subscription that each main-row bind creates. They are released
     * only in clear().
     */
    val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Cancelled in clear(). Once cancelled, it starts no new coroutines.
     */
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())

    /**
     * isMain true draws the author header, while false or null draws the preview image. listener
     * is used only on the owner's view when unlockCount is above zero.
     */
    fun bind(item: ClipResult.Result, isMain: Boolean?, listener: AdapterListener? = null) {
        // A null or other view model gives NONE, which later selects the buyer price branch.
        val clickCategory = when (viewModel) {
            is ClipListViewModel -> viewModel.getCategory()
            is MemberClipViewModel -> viewModel.getCategory()
            else -> ClipCategory.NONE
        }
        itemView.setOnClickListener {
            // With a null view model the tap does nothing. The own-clip flag is true only for a
            // Person category whose isMe is set.
            viewModel?.let { model ->
                goBrowse(
                    item, clickCategory is ClipCategory.Person && clickCategory.isMe,
                    model
                )
            }
        }
        itemView.findViewById<TextView>(R.id.iv_clip_description).text = item.description
        if (isMain == true) {
            val avatarView = itemView.findViewById<CircleImageView>(R.id.image_avatar)
            Glide.with(avatarView)
                .load(item.member.headShotUrl)
                .error(R.drawable.ic_person_placeholder)
                .placeholder(R.drawable.ic_person_placeholder)
                .into(avatarView)
            itemView.findViewById<TextView>(R.id.tv_hot_girl_name).text = item.member.displayName

            // The tag shows whenever any expiry date is present, whatever its value.
            if (item.member.subscribeExpiredDate != null) {
                itemView.findViewById<TextView>(R.id.identity_tag).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.identity_tag).visibility = View.GONE
            }

            // Each bind starts another subscription. Results arrive on the main thread and write
            // into whatever item this holder shows at that moment.
            val disposableOnStatus =
                OnlineManager.getOnlineStatusIV(item.member.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val lastTimeOnline = it.lastTimeOnline
                        val statusView = itemView.findViewById<View>(R.id.is_online_state)
                        val lastMinsView =
                            itemView.findViewById<TextView>(R.id.last_mins_online_state)
                        displayOnlineState(lastTimeOnline, statusView, lastMinsView)
                    }, {
                        // online status errors are ignored
                    })
            // Holding it here keeps it alive until clear() disposes it.
            disposableOnStatus?.let {
                compositeDisposable.add(it)
            }

            // The profile opens only from a ClipListViewModel and only for an author other than
            // the current user. Every other case does nothing.
            val openProfile = {
                when (viewModel) {
                    is ClipListViewModel -> {
                        if (item.member.id != viewModel.getMyId()) {
                            val navigation =
                                PersonalMainFragmentDirections.actionGlobalPersonalProfileFragment(
                                    true,
                                    item.member,
                                )
                            viewModel.navigation.value =
                                EventWrapper(
                                    NavigateDes.PersonalMain(navigation)
                                )
                        }
                    }
                }
            }

            itemView.findViewById<CircleImageView>(R.id.image_avatar).setOnClickListener {
                openProfile()
            }
        } else {
            val imageView = itemView.findViewById<ImageView>(R.id.iv_video_preview)
            Glide.with(imageView).loadNoToken(item.imageSourceUrl).fitCenter().thumbnail(0.05f).into(
                imageView
            )
        }
        // Calls the listener only when one was passed, so a null listener makes the tap a no-op.
        val clickSeeWho = {
            if (listener is AdapterListener) {
                listener.listen(item)
            }
        }

        // Owner view: shows the point value, the unlock count and the upload state in place of the
        // buyer price.
        if (clickCategory is ClipCategory.Person && clickCategory.isMe) {
            itemView.findViewById<TextView>(R.id.tv_diamond_property).text = item.point.toString()

            // For example, an unlockCount of 3 shows the group with "3" and enables the see-who
            // area, while 0 hides the group.
            if (item.unlockCount > 0) {
                itemView.findViewById<Group>(R.id.unlock_number_group).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_unlock_times_display).text =
                    item.unlockCount.toString()
                itemView.findViewById<View>(R.id.clicking_area)
                    .setOnClickListener {
                        clickSeeWho()
                    }
            } else {
                itemView.findViewById<Group>(R.id.unlock_number_group).visibility = View.GONE
            }

            // upload status 2 and 3: transcoding, 4: transcoding failed
            if (item.uploadStatus > 1) {
                // Statuses 2 and 3 share one label. A status above 4 matches no branch and leaves
                // the label text as it was.
                when (item.uploadStatus) {
                    2 -> {
                        itemView.findViewById<TextView>(R.id.tv_clip_state).text = "轉檔中"
                    }
                    3 -> {
                        itemView.findViewById<TextView>(R.id.tv_clip_state).text = "轉檔中"
                    }
                    4 -> {
                        itemView.findViewById<TextView>(R.id.tv_clip_state).text = "轉檔失敗"
                    }
                }
            } else {
                // For status 0 or 1, an inactive clip gets its inactive label; otherwise the label
                // is emptied.
                if (item.active == false) {
                    itemView.findViewById<TextView>(R.id.tv_clip_state).text = "未上架"
                } else {
                    itemView.findViewById<TextView>(R.id.tv_clip_state).text = ""
                }
            }

        } else {
            // Buyer label priority: the purchased label first, then the subscribed label if the
            // author has an expiry date, else the points as text (for example, 50 shows "50").
            itemView.findViewById<TextView>(R.id.tv_diamond_property).text =
                if (item.purchased) {
                    "已解鎖"
                } else {
                    if (item.member.subscribeExpiredDate != null) "已訂閱" else item.point.toString()
                }
        }
    }

    /**
     * Only a BaseViewModel can navigate, and any other model ignores the tap. The browse
     * destination receives the clip, the own-clip flag, the author and ActionCategory.CLIP.
     */
    private fun goBrowse(item: ClipResult.Result, myOwnClip: Boolean, viewModel: ViewModel) {
        if (viewModel is BaseViewModel) {
            val navigation =
                BrowseResourceFragmentDirections.actionGlobalBrowseResourceFragment(
                    item,
                    myOwnClip,
                    item.member,
                    ActionCategory.CLIP
                )
            viewModel.navigation.value =
                EventWrapper(NavigateDes.BrowseResource(navigation))
        }
    }

    /**
     * CompositeDisposable.clear disposes the tracked subscriptions but can still accept new ones,
     * whereas cancelling the scope is permanent.
     */
    fun clear() {
        compositeDisposable.clear()
        coroutineScope.cancel()
    }
}
