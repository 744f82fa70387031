/*
 * Binds one post to a RecyclerView row: author avatar and name, post image, follow and chat
 * controls, like count and icon, description, date, publish state, lock badge and click handlers,
 * plus an optional muted video with a countdown. What the row shows and which handlers it gets
 * depend on the runtime type of the view model (MainPostViewModel, PostListViewModel, or
 * MemberChat together with BaseViewModel) and on whether the listener is an
 * OnPostsListClickListener. Subscriptions made in bind() and videoSetting() go into
 * compositeDisposable, and the player is built lazily and reused across binds. clear() disposes
 * those subscriptions and releases the player, and the holder's own Player.Listener callbacks
 * update the counter and stop the video at its end.
 */
package com.selleren.iifans.adapters

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.selleren.iifans.R
import com.selleren.iifans.chat.ChatRoomFragmentDirections
import com.selleren.iifans.dialog.TicketDialogDirections
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.displayOnlineState
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.errorParse
import com.selleren.iifans.helpers.getImage
import com.selleren.iifans.helpers.tim.loadNoToken
import com.selleren.iifans.mainui.OnPostsListClickListener
import com.selleren.iifans.model.delegate.MemberChat
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.OnlineManager
import com.selleren.iifans.setting.TicketCategory
import com.selleren.iifans.viewmodels.BaseViewModel
import com.selleren.iifans.viewmodels.MainPostViewModel
import com.selleren.iifans.viewmodels.PostListViewModel
import com.selleren.iifans.widget.StatefulTextView
import com.selleren.iifans.widget.startBouncing

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * The view model is nullable; when it matches none of the types checked in bind(), the chat,
 * pause, online-status and ticket features are simply not wired.
 */
class PostItemViewHolder(
    itemView: View,
    val viewModel: ViewModel?
) : RecyclerView.ViewHolder(itemView), Player.Listener {

    /**
     * Built on the first bind that has a video and kept for later binds until clear() releases it
     * and sets it back to null.
     */
    private var exoplayer: SimpleExoPlayer? = null
    /**
     * Holds the chat thread lookups, pause-signal and online-status subscriptions and the video
     * timer, so clear() can dispose them all in one call.
     */
    val compositeDisposable = CompositeDisposable()


    /**
     * Every view state is set in both directions (shown or hidden, set or cleared) because a
     * recycled row still carries the previous post's state; reply is compared with == true, so
     * null behaves like false.
     */
    fun bind(item: Post.Result, listener: AdapterListener?, reply: Boolean?) {
        //member headshot
        val postHeadshot: CircleImageView = itemView.findViewById(R.id.iv_post_headshot)
        // thumbnail(0.05f) first shows a 5%-size request of the same image, and a failed load
        // falls back to the person placeholder.
        Glide.with(postHeadshot)
            .load(item.member.headShotUrl)
            .error(R.drawable.ic_person_placeholder)
            .thumbnail(0.05f)
            .into(postHeadshot)

        // The lock branch further down may replace this image with lock artwork, so the final
        // picture depends on both checks.
        if (item.imageSource.isNotEmpty()) {
            itemView.findViewById<ImageView>(R.id.iv_post_fragment_post).also {
                Glide.with(it).loadNoToken(item.imageSource)
                    .thumbnail(0.05f)
                    .into(it)
            }
        } else {
            itemView.findViewById<ImageView>(R.id.iv_post_fragment_post).also {
                // Clearing cancels any pending load and empties the view so a recycled row does
                // not keep an older post's image.
                Glide.with(it).clear(it)
            }
        }
        //member name
        itemView.findViewById<TextView>(R.id.tv_post_fragment_name).text =
            item.member.displayName

        //if member logged in, is not me and not fallowing, display follow button
        if (reply == true) {
            if (item.member.isFollowing) {
                // The following state uses a fixed label with the primary text color, while the
                // not-following state uses a string resource with the icons color.
                itemView.findViewById<TextView>(R.id.tv_post_fragment_follow).text = "追蹤中"
                itemView.findViewById<TextView>(R.id.tv_post_fragment_follow).setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.primary_text
                    )
                )
            } else {
                itemView.findViewById<TextView>(R.id.tv_post_fragment_follow).text =
                    itemView.context.getString(R.string.text_follow)
                itemView.findViewById<TextView>(R.id.tv_post_fragment_follow).setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.icons
                    )
                )
            }
            //not show follow in own home page
            if (viewModel is MainPostViewModel && viewModel.myId == item.member.id) {
                // In a MainPostViewModel, the signed-in member's own post hides follow (INVISIBLE
                // keeps its layout space) and removes chat (GONE).
                itemView.findViewById<TextView>(R.id.tv_post_fragment_follow).visibility =
                    View.INVISIBLE
                itemView.findViewById<StatefulTextView>(R.id.ib_post_fragment_chat).visibility =
                    View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_post_fragment_follow).visibility =
                    View.VISIBLE
                itemView.findViewById<StatefulTextView>(R.id.ib_post_fragment_chat).visibility =
                    View.VISIBLE
            }
        } else {
            // Without reply enabled, both controls are hidden for every member, whatever the
            // follow state.
            itemView.findViewById<TextView>(R.id.tv_post_fragment_follow).visibility =
                View.INVISIBLE
            itemView.findViewById<StatefulTextView>(R.id.ib_post_fragment_chat).visibility =
                View.GONE
        }

        //like count
        itemView.findViewById<TextView>(R.id.tv_post_fragment_likes).text =
            itemView.context.getString(
                R.string.how_many_likes,
                item.likeCount.toString()
            )

        //like icon
        //check if had click like
        if (item.feel > 0) {
            // Any feel value above zero shows the filled like icon; zero or a negative value shows
            // the not-yet icon.
            itemView.findViewById<ImageButton>(R.id.ib_post_fragment_like).setImageResource(R.drawable.icn_like)
        } else {
            itemView.findViewById<ImageButton>(R.id.ib_post_fragment_like)
                .setImageResource(R.drawable.icn_like_not_yet)
        }

        //description
        itemView.findViewById<TextView>(R.id.tv_post_fragment_description).text =
            item.description ?: ""

        //date
        itemView.findViewById<TextView>(R.id.tv_post_fragment_time_posted).text =
            item.creationDate.toFormalDate()

        //post active state
        if (item.active) {
            // An inactive post shows the unpublished label; an active one removes it from the
            // layout.
            itemView.findViewById<TextView>(R.id.tv_postitem_unpublish).visibility =
                View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tv_postitem_unpublish).visibility =
                View.VISIBLE
        }

        //post lock state
        if (item.lock) {
            //view manager post lock
            if (viewModel is PostListViewModel && !viewModel.isNotMySelf()) {
                // When a PostListViewModel reports that the viewer is the owner (isNotMySelf() is
                // false), a locked post always shows the locked badge, whatever its image source.
                itemView.findViewById<ImageView>(R.id.iv_post_lock).also {
                    it.visibility = View.VISIBLE
                    it.setImageResource(
                        R.drawable.ic_locked
                    )
                }
            } else { //view others post lock

                //no image source
                if (item.imageSource.isNullOrEmpty()) {
                    // For another viewer, a locked post with no image source is treated as not yet
                    // unlocked: no badge, and lock artwork from getImage replaces the post image.
                    itemView.findViewById<ImageView>(R.id.iv_post_lock).visibility = View.GONE
                    //post image shows lock image
                    itemView.findViewById<ImageView>(R.id.iv_post_fragment_post).also {
                        Glide.with(it)
                            .load(itemView.getImage("item_post_lock"))
                            .centerCrop()
                            .thumbnail(0.05f)
                            .into(it)
                    }
                } else { //image source available
                    // A locked post that still carries an image source shows the unlocked badge
                    // and keeps the image loaded above.
                    itemView.findViewById<ImageView>(R.id.iv_post_lock).also {
                        it.visibility = View.VISIBLE
                        it.setImageResource(
                            R.drawable.ic_unlocked
                        )
                    }
                }
            }
        } else {
            itemView.findViewById<ImageView>(R.id.iv_post_lock).also {
                // Unlocked posts never show a badge.
                it.visibility = View.GONE
            }
        }

        //chat button listener
        if (viewModel is MemberChat && viewModel is BaseViewModel) {
            // The handler is attached only when the view model is both MemberChat, which supplies
            // getThread, and BaseViewModel, which supplies navigation.
            itemView.findViewById<StatefulTextView>(R.id.ib_post_fragment_chat).setOnClickListener {
                startBouncing(it)
                // if user did't buy the post, so cannot send post reply to the owner
                if (item.lock && item.imageSource.isEmpty()) {
                    Toast.makeText(
                        itemView.context,
                        "尚未訂閱，無法回覆貼文",
                        Toast.LENGTH_SHORT
                    ).also {
                        it.setGravity(Gravity.CENTER, 0, 0)
                    }.show()
                    return@setOnClickListener
                }

                // Disabling the button stops repeated taps from starting parallel thread lookups;
                // doOnEach turns it back on for every notification, whether success or error.
                it.isEnabled = false
                val chatRoomDisposable = viewModel.getThread(item.member)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEach { _ ->
                        it.isEnabled = true
                    }
                    .subscribe({ threadWrapper ->
                        val action =
                            ChatRoomFragmentDirections.actionGlobalChatRoomFragment(
                                threadWrapper,
                                ChatRoom.Private,
                                item.member,
                                item
                            )
                        // The result is emitted on the view model's navigation value as an
                        // EventWrapper holding a private chat room action with the member and the
                        // post.
                        viewModel.navigation.value = EventWrapper(
                            NavigateDes.ChatRoom(action)
                        )
                    }, {
                        // HTTP errors are reported with the error body parsed for display; a
                        // missing body becomes an empty string. Other errors are logged and shown
                        // with the general error message.
                        if (it is HttpException) {
                            val erroBody = it.response()?.errorBody()?.string().orEmpty()
                            // if error , display it
                            viewModel.navigation.value = EventWrapper(NavigateDes.FailNavigation(erroBody.errorParse()))
                            Timber.e(erroBody)
                        } else {
                            Timber.e(it)
                            viewModel.navigation.value = EventWrapper(NavigateDes.FailNavigation("系統錯誤"))
                        }
                    })
                // Keeping the lookup in the composite lets clear() dispose it if it is still
                // running when the row is cleared.
                compositeDisposable.add(chatRoomDisposable)
            }
        }

        //when enter home page of member
        if (listener is OnPostsListClickListener) {
            //user name
            itemView.findViewById<TextView>(R.id.tv_post_fragment_name)
                .setOnClickListener {
                    // Tapping the name and tapping the headshot both call the same callback with
                    // the post's member.
                    listener.onHeadnNameClick(item.member)
                }
            //member headshot
            itemView.findViewById<CircleImageView>(R.id.iv_post_headshot)
                .setOnClickListener {
                    listener.onHeadnNameClick(item.member)
                }
            //fallow
            //check if had followed this fan
            itemView.findViewById<TextView>(R.id.tv_post_fragment_follow).setOnClickListener {
                // The negated flag is read at tap time, so a member not yet followed gets true
                // (follow) and a followed member gets false.
                listener.onToFollowClick(item.member, !item.member.isFollowing)
            }
            //report button click listener
            itemView.findViewById<ImageView>(R.id.tv_post_fragment_lawsuit)
                .setOnClickListener {
                    listener.onDetailClick(item)
                }
            //like
            //check if had click like
            itemView.findViewById<ImageButton>(R.id.ib_post_fragment_like).setOnClickListener {
                // adapterPosition is read when the tap happens, so it reflects the row's position
                // at that moment rather than at bind time.
                listener.onLikeOrNotClick(item, adapterPosition)
            }

            //view manager own
            if (viewModel is PostListViewModel) {
                // Any value emitted by the view model's subject pauses this row's player if one
                // exists; errors are ignored.
                viewModel.subject.subscribe({
                    exoplayer?.also {
                        it.playWhenReady = false
                    }
                }, {}).also {
                    compositeDisposable.add(it)
                }

                //view manager post is it online now?
                if (reply == true) {
                    // The status is fetched on the io scheduler and applied on the main thread via
                    // displayOnlineState with lastTimeOnline; an error leaves the indicator
                    // unchanged.
                    OnlineManager.getOnlineStatusIV(item.member.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ onlineStatus ->
                            val finalTime = onlineStatus.lastTimeOnline
                            val ivStatus = itemView.findViewById<View>(R.id.is_online_state)
                            val tvStatus =
                                itemView.findViewById<TextView>(R.id.last_mins_online_state)
                            displayOnlineState(finalTime, ivStatus, tvStatus)
                        }, {}).also {
                            compositeDisposable.add(it)
                        }
                }
                //if post is locked and has no image, lead fan to the ticket dialog to buy
                if (item.lock && item.imageSource.isEmpty()) {
                    // Tapping the lock artwork opens the ticket dialog with a Subscribe category
                    // for the post's member.
                    itemView.findViewById<ImageView>(R.id.iv_post_fragment_post)
                        .setOnClickListener {
                            // nav to ticketDialog
                            val action =
                                TicketDialogDirections.actionGlobalTicketDialog(
                                    TicketCategory.Subscribe(item.member)
                                )
                            viewModel.navigation.value = EventWrapper(
                                NavigateDes.TicketDialog(action)
                            )
                        }
                } else {
                    // Removing the handler stops an unlocked post from inheriting the ticket tap
                    // from an earlier bind of this row.
                    itemView.findViewById<ImageView>(R.id.iv_post_fragment_post)
                        .setOnClickListener(null)
                }
            }

            //view manager own
            if (viewModel is MainPostViewModel) {
                // Same pause wiring through getSubject(); unlike the PostListViewModel branch, the
                // online status below is fetched without checking reply.
                viewModel.getSubject().subscribe({
                    exoplayer?.also {
                        it.playWhenReady = false
                    }
                }, {}).also {
                    compositeDisposable.add(it)
                }
                //view manager post is it online now?
                OnlineManager.getOnlineStatusIV(item.member.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onlineStatus ->
                        val finalTime = onlineStatus.lastTimeOnline
                        val ivStatus = itemView.findViewById<View>(R.id.is_online_state)
                        val tvStatus = itemView.findViewById<TextView>(R.id.last_mins_online_state)
                        displayOnlineState(finalTime, ivStatus, tvStatus)
                    }, {}).also {
                        compositeDisposable.add(it)
                    }
            }
        }
        //exoplayer
        if (item.videoSource.isNotEmpty()) {
            // A player kept from an earlier bind is reused instead of building a new one.
            if (exoplayer == null) {
                exoplayer = SimpleExoPlayer.Builder(itemView.context)
                    .build()
            }
            //prepareMediaSource
            //Produces DataSource instances through which media data is loaded
            val dataSourceFactory: DefaultDataSourceFactory = DefaultDataSourceFactory(
                itemView.context,
                Util.getUserAgent(
                    itemView.context,
                    "com.selleren.iifans.android"
                )
            )
            // Registers this holder so onIsPlayingChanged and onPlayerStateChanged receive events
            // from this player.
            exoplayer?.also {
                it.addListener(this)
                videoSetting(item.videoSource, it, dataSourceFactory)
            }
        } else {
            // Without a video the player view is removed and the image view is shown again,
            // undoing a video layout left from an earlier bind.
            itemView.findViewById<PlayerView>(R.id.display_post_video).visibility =
                View.GONE
            itemView.findViewById<ImageView>(R.id.iv_post_fragment_post).visibility =
                View.VISIBLE
        }
    }


    /**
     * Wraps the URL in a progressive media source, attaches the player with a controller that
     * stays visible, starts muted, wires the volume and play/pause taps, swaps the player in for
     * the image, prepares the source, and then starts a one-second countdown.
     */
    private fun videoSetting(
        videoSource: String,
        exoplayer: SimpleExoPlayer,
        dataSourceFactory: DefaultDataSourceFactory
    ) {
        //This is the MediaSource representing the media to be played.
        val videoSource =
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoSource)))
        itemView.findViewById<PlayerView>(R.id.display_post_video).also { playerView ->
            playerView.player = exoplayer
            // A non-positive timeout keeps the controller on screen, and disabling hide-on-touch
            // keeps taps from dismissing it.
            playerView.controllerShowTimeoutMs = -1
            playerView.controllerHideOnTouch = false
            itemView.findViewById<PlayerView>(R.id.display_post_video)
                .also { player ->
                    player.player = exoplayer
                    player.controllerShowTimeoutMs = -1
                    player.controllerHideOnTouch = false
                }
            // The counter stays hidden until onIsPlayingChanged reports that playback has started.
            itemView.findViewById<TextView>(R.id.exo_counter_position).visibility =
                View.GONE
            exoplayer.also {
                // Every bind starts muted; the toggle reads the player's volume at tap time, so 0
                // goes to 1 and any other value goes to 0, with the icon changed to match.
                it.volume = 0f // sound off
                itemView.findViewById<ImageView>(R.id.volume_toggler).setImageResource(R.drawable.ic_volume_off)
                itemView.findViewById<ImageView>(R.id.volume_toggler).setOnClickListener {
                    //click to decide to set volume and icon
                    if (exoplayer.volume == 0f) {
                        itemView.findViewById<ImageView>(R.id.volume_toggler)
                            .setImageResource(R.drawable.ic_volume_up)
                        exoplayer.volume = 1f
                    } else {
                        itemView.findViewById<ImageView>(R.id.volume_toggler)
                            .setImageResource(R.drawable.ic_volume_off)
                        exoplayer.volume = 0f
                    }
                }
                //click to toggle play and pause
                itemView.findViewById<ConstraintLayout>(R.id.exo_controller_root).setOnClickListener {
                    // Flipping playWhenReady starts or pauses playback with each tap on the
                    // controller area.
                    exoplayer.playWhenReady = !exoplayer.playWhenReady
                }

                //playerView always visible
                itemView.findViewById<PlayerView>(R.id.display_post_video).visibility =
                    View.VISIBLE
                //photo invisible
                itemView.findViewById<ImageView>(R.id.iv_post_fragment_post).visibility =
                    View.INVISIBLE
                //initiate exoplayer media source
                it.prepare(videoSource)
            }
        }
        //video length timer
        val subscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                var length: String = ""
                val duration =
                    ((exoplayer.duration - exoplayer.currentPosition) / 1000).toInt()
                if (duration >= 60) length =
                    String.format(
                        "-%d:%02d", duration / 60, duration % 60
                    ) else if (10 <= duration && 59 >= duration) length =
                    String.format("-00:$duration") else length =
                    String.format("-00:0$duration")
                // The safe call leaves the text unchanged if the counter view is not found.
                itemView.findViewById<TextView>(R.id.exo_counter_position)?.text = length
            }, {}).also {
                //save as disposable in composite disposable
                compositeDisposable.add(it)
            }
    }

    /**
     * The counter is shown only while the player is actually playing and hidden on pause,
     * buffering or end.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            itemView.findViewById<TextView>(R.id.exo_counter_position).visibility =
                View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.exo_counter_position).visibility =
                View.GONE
        }
    }

    /**
     * When playback ends, the player seeks back to its default position and pauses, so the video
     * waits at its start instead of resting on its last frame.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        //force stop if exo player finished
        if (playbackState == Player.STATE_ENDED) {
            exoplayer?.also {
                it.seekToDefaultPosition()

            }
            exoplayer?.also {
                it.playWhenReady = false
            }
        }
    }


    /**
     * CompositeDisposable.clear disposes the subscriptions but keeps the container usable for the
     * next bind; releasing and nulling the player makes the next bind with a video build a fresh
     * one.
     */
    fun clear() {
        compositeDisposable.clear()
        exoplayer?.release()
        exoplayer = null
    }

}
