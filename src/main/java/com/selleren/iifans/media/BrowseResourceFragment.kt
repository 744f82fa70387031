/*
 * Shows one media item, either an image or a video, along with the unlock, purchase and
 * subscription controls around it. Navigation arguments supply the resource, its owner and where
 * it was opened from. The fragment passes these to the injected view model, fills in the owner
 * header, and then reacts to the view model's LiveData streams. Each resource emission rebuilds
 * the screen: unlocked items get tap toggles and an expiry check, and locked items get the point
 * balance and buy and subscribe options. Images are decoded through one shared Glide target into a
 * zoomable view, and videos are prepared in the injected player, whose play state arrives as
 * events from the view model.
 */
package com.selleren.iifans.media

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.selleren.iifans.R
import com.selleren.iifans.databinding.BrowseResourcePageBinding
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.dialog.TicketDialogDirections
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.TimerText
import com.selleren.iifans.helpers.cdnOver1hr
import com.selleren.iifans.helpers.chatResourceExpired
import com.selleren.iifans.helpers.displayDialog
import com.selleren.iifans.helpers.skipFastClick
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.helpers.tim.loadNoToken
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.Info
import com.selleren.iifans.setting.PlayState
import com.selleren.iifans.setting.TicketCategory
import com.selleren.iifans.viewmodels.BrowseResourceViewModel

import dagger.hilt.android.AndroidEntryPoint

import de.hdodenhof.circleimageview.CircleImageView

import javax.inject.Inject

import retrofit2.HttpException

import timber.log.Timber

@AndroidEntryPoint
class BrowseResourceFragment : Hilt_BrowseResourceFragment() {

    @Inject
    lateinit var viewModelFatory: ViewModelFactory
    @Inject
    lateinit var viewModel: BrowseResourceViewModel

    @Inject
    lateinit var exoplayer: SimpleExoPlayer

    @Inject
    lateinit var dataSourceFactory: DefaultDataSourceFactory

    /**
     * Reset to false on every resource emission, so only the first play-state event after a new
     * resource starts playback or the preview countdown. Later events reach only the IDLE branch.
     */
    var initVideo = false
    private val args by navArgs<BrowseResourceFragmentArgs>()

    /**
     * Bound into the layout in onCreateView; the preview countdown writes its remaining time and
     * its hide flag here.
     */
    val timerText = TimerText()


    /**
     * Inflates through data binding so the layout can read the timer and view model directly.
     * Setting this fragment as lifecycle owner lets bound LiveData update the views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.browse_resource_page, container, false
        ) as BrowseResourcePageBinding

        binding.timer = timerText
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * The category is set before the resource is handed to the view model, and the view is filled
     * in before any observer is attached, so the first resource emission finds the player already
     * attached to its PlayerView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.category = args.fromAction
        viewModel.updateResouce(args.resource)
        setupUI()
        setupListener()
    }

    private fun setupUI() {
        Timber.d("args.myOwnClip:${args.myOwnClip}")
        // For the viewer's own clip the header shows the signed-in user from getMe(); if that is
        // null the rest of setupUI, including player setup, is skipped. Otherwise the header uses
        // the optional member argument.
        if (args.myOwnClip) {
            val me = viewModel.getMe() ?: return
            requireView().findViewById<TextView>(R.id.tv_media_owner_name).setText(me.name)
            requireView().findViewById<CircleImageView>(R.id.tv_media_owner_headPic).also {
                Glide.with(it).load(me.headShotUrl).into(it)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_media_owner_name).setText(args.member?.displayName)
            requireView().findViewById<CircleImageView>(R.id.tv_media_owner_headPic).also {
                Glide.with(it).load(args.member?.headShotUrl).into(it)
            }
            val resource = args.resource
            // The permanent-unlock button appears only for a resource that is already unlocked, is
            // a ClipResult.Result, and has not been purchased.
            if (resource.unlock && resource is ClipResult.Result && !resource.purchased)
                requireView().findViewById<TextView>(R.id.tv_forever).apply {
                    visibility = View.VISIBLE
                    setOnClickListener { viewModel.unlockForever() }
                }
        }
        // Throughout this file, itemType 0 is handled as an image and 1 as a video. For an image
        // the player view is hidden, but it still gets the player attached below.
        if (args.resource.itemType == 0)
            requireView().findViewById<PlayerView>(R.id.exo_player_view).visibility = View.GONE

        requireView().findViewById<PlayerView>(R.id.exo_player_view).player = exoplayer
        exoplayer.volume = 1.0F
        // With hide-on-touch off and a zero timeout, the player controller stays up until the code
        // hides it explicitly.
        requireView().findViewById<PlayerView>(R.id.exo_player_view).setControllerHideOnTouch(false)
        requireView().findViewById<PlayerView>(R.id.exo_player_view).controllerShowTimeoutMs = 0
    }


    /**
     * A single target shared by the normal image load and the video-error fallback, so a newer
     * load replaces the older one. onDestroy clears it through Glide.
     */
    private var target: CustomTarget<Bitmap> = object: CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

            requireView().findViewById<SubsamplingScaleImageView>(R.id.image_item_display).apply {
                setImage(ImageSource.bitmap(resource))
            }

        }
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    private fun setupListener() {

        // The view model receives player events; onDestroy removes it again before clearing it.
        exoplayer.addListener(viewModel)

        // A null resource is ignored. Every non-null emission re-runs the whole setup below,
        // including re-wiring click listeners.
        viewModel.resource.observe(viewLifecycleOwner) { resource -> resource ?: return@observe
            Timber.e("resource:$resource")
            initVideo = false
            requireView().findViewById<TextView>(R.id.tv_resource_description).text = resource.description
            // An unlocked resource drops the unlock flow and preview-time label. A locked one
            // shows the price, balance and buy options in the else branch.
            if (resource.unlock) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_for_unlock_flow).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_show_preview_time).visibility = View.GONE

                // Favorites are offered only for someone else's clip that was not opened from a
                // POST.
                if (!args.myOwnClip && args.fromAction !is ActionCategory.POST)
                    requireView().findViewById<ImageView>(R.id.iv_add_favorite).apply {
                        visibility = View.VISIBLE
                    }
                // Tapping a video toggles both the title bar and the controller area together,
                // using the title bar's visibility as the current state. Tapping an image toggles
                // only the title bar.
                if (resource.itemType == 1)
                    requireView().findViewById<PlayerView>(R.id.exo_player_view).setOnClickListener {
                        if (requireView().findViewById<ConstraintLayout>(R.id.title_container).visibility == View.GONE) {
                            showFunctions()
                        } else {
                            hideFunctions()
                        }

                    }
                if (resource.itemType == 0)
                    requireView().findViewById<SubsamplingScaleImageView>(R.id.image_item_display).apply {
                        setOnClickListener {
                        if (requireView().findViewById<ConstraintLayout>(R.id.title_container).visibility == View.GONE) {
                            requireView().findViewById<ConstraintLayout>(R.id.title_container).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.title_container).visibility = View.GONE
                        }
                    }

                    }
                // Expiry is checked with a different rule per source: chat resources and clip
                // resources each use their own URL check, and any other source never counts as
                // expired.
                val chatResourceExpired = when (args.fromAction) {
                    is ActionCategory.CHAT -> resource.imageSourceUrl.chatResourceExpired()
                    is ActionCategory.CLIP -> resource.imageSourceUrl.cdnOver1hr()
                    else -> false
                }
                // An expired URL triggers a refresh, and this pass returns before any image load
                // or video prepare runs with the stale URL.
                if (chatResourceExpired) {
                    viewModel.refreshResource()
                    return@observe
                }

            } else {
                // Shows the viewer's current point balance next to the price of this locked
                // resource.
                viewModel.bindMyPoint().observe(viewLifecycleOwner, Observer {
                    requireView().findViewById<TextView>(R.id.tv_diamond_status).text = it.toString()
                })
                requireView().findViewById<TextView>(R.id.tv_how_many_diamond).text = resource.point.toString()
                requireView().findViewById<TextView>(R.id.tv_show_preview_time).visibility =  View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_add_favorite).apply {
                    visibility = View.GONE
                }
                // Fetches the purchase URL on the main thread and opens it in the web view with
                // mode 3. An HTTP error and any other error show different toasts.
                requireView().findViewById<TextView>(R.id.tv_buy_diamond).setOnClickListener {
                    viewModel.buyDiamondUrl.transformMain(this).subscribe(
                        { url ->
                            val directions = WebviewFragmentDirections.actionGlobalWebviewFragment(3, url)
                            this.findNavController().navigate(directions)
                        },
                        { e ->
                            when (e) {
                                is HttpException -> this.toast("請稍候點擊")
                                else -> this.toast("網路錯誤")
                            }
                        }
                    )
                }
                // The subscribe group is wired only when a member is known. It stays visible only
                // for a CLIP source whose member has memberType 1 and a price above zero; a price
                // of 150, for example, is shown through the %d format as 150 followed by the unit.
                // In every other case the group is hidden.
                if (args.member != null) {
                    if (args.fromAction is ActionCategory.CLIP
                        && args.member?.subscribeMemberPrice!! > 0 && args.member?.memberType == 1) {
                        requireView().findViewById<TextView>(R.id.tv_how_many_dollars).text = String.format("%d元", args.member?.subscribeMemberPrice)
                        requireView().findViewById<TextView>(R.id.bt_subscribe_person).setOnClickListener {
                            goSubscribe()
                        }
                    } else
                        requireView().findViewById<Group>(R.id.subscribe_group).visibility = View.GONE
                }
            }
            // Images go through loadNoToken into the shared target, which puts the decoded bitmap
            // into the zoomable view.
            if (resource.itemType == 0) {
                val image_view = requireView().findViewById<SubsamplingScaleImageView>(R.id.image_item_display)
                image_view.visibility = View.VISIBLE
                Glide.with(image_view).asBitmap().let {
                    it.loadNoToken(resource.imageSourceUrl).into(target)
                }
            }

            Timber.d("resource:${resource}")
            // For a video, the image view is hidden and a progressive source is built from the URL
            // and prepared. Playback itself waits for a play-state event from the combine stream.
            if (resource.itemType == 1) {
                Timber.d("play video")
                requireView().findViewById<SubsamplingScaleImageView>(R.id.image_item_display).visibility = View.GONE
                val player = Uri.parse(resource.videoSourceUrl)?.let {
                    val source = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(it))
                    exoplayer.prepare(source)
                }
                requireView().findViewById<PlayerView>(R.id.exo_player_view).hideController()
            }

            // The unlock button is re-wired on every emission and opens the confirmation dialog in
            // confirm().
            requireView().findViewById<TextView>(R.id.bt_unlock_resource).setOnClickListener {
                confirm()
            }
        }


        viewModel.moreInfo.observe(viewLifecycleOwner) {
            // Each event is consumed once; a null result means it was already handled and is
            // ignored.
            when (val info = it.getContentIfNotHandled()) {
                null -> {}
                is Info.JustMessage -> this.toast("出現了一點狀況，${info.message}")
                is Info.LackPoints -> {
                    // Refreshes the viewer's info before offering to buy more points.
                    viewModel.updateMyInfo()
                    AlertDialog.Builder(requireContext())
                    .setTitle("鑽石不足")
                    .setMessage("前往購買鑽石嗎？")
                    .setPositiveButton("購買") { dialog, _ ->

                        viewModel.buyDiamondUrl.transformMain(this).subscribe(
                            { url ->
                                val directions = WebviewFragmentDirections.actionGlobalWebviewFragment(3, url)
                                this.findNavController().navigate(directions)
                            },
                            { e ->
                                this.toast("伺服器問題，請稍後再試,${e.message}")
                            }
                        )
                    }
                    .setNegativeButton("取消") {dialog, _ ->
                        dialog.cancel()
                    }
                    .show()
                }
                is Info.ErrorLoadVideo -> {
                    // When the video fails to load, the image view is shown again and the event's
                    // image URL is loaded into the same target as a fallback.
                    requireView().findViewById<SubsamplingScaleImageView>(R.id.image_item_display).visibility = View.VISIBLE
                    Glide.with(requireContext()).asBitmap().load(info.imageUrl).into(target)
                }
                is Info.ConsumeSuccess -> {
                    // Passes the new point total from the event to the view model, then confirms
                    // the unlock with a toast.
                    viewModel.updateMyPoints(info.point)
                    this.toast("解鎖典藏!")
                }
                else -> {}
            }
        }

        viewModel.combine.observe(viewLifecycleOwner, Observer {
            val state = it.getContentIfNotHandled() ?: return@Observer
            Timber.d("playstate:$state")
            // FREEPLAY simply starts playback. PREPLAY starts playback for a four-second preview
            // with a countdown taken from the video duration.
            if (initVideo.not()) {
                if (state == PlayState.FREEPLAY)
                    exoplayer.playWhenReady = true
                if (state == PlayState.PREPLAY) {
                    exoplayer.playWhenReady = true
                    requireView().findViewById<PlayerView>(R.id.exo_player_view).hideController()
                    // Example: a duration of 70000 ms gives 70. The first tick decrements to 69,
                    // which is at least 60 with 69 % 60 = 9, so the text is "-1:09". A value of 8
                    // gives "-0:08", and 25 gives "-0:25".
                    var second = (exoplayer.duration / 1000).toInt()
                    object: CountDownTimer(4000, 1000L){
                        override fun onTick(millisUntilFinished: Long) {
                            second--
                            if (second >= 60 && second % 60 < 10)
                                timerText.downTime.set(String.format("-" + second / 60 + ":0" + second % 60))
                            else if (second >= 60)
                                timerText.downTime.set(String.format("-" + second / 60 + ":" + second % 60))
                            else if (second < 10)
                                timerText.downTime.set(String.format("-0:0" + second))
                            else timerText.downTime.set(String.format("-0:" + second))
                        }
                        // When the four seconds are up, playback stops and goHide is set for the
                        // bound layout.
                        override fun onFinish() {
                            Timber.d("timer finish")
                            exoplayer.playWhenReady = false
                            timerText.goHide.set(true)
                        }
                    }.start()
                }
                initVideo = true
            }
            // IDLE pauses and hides the controller on every event, whether or not the first-event
            // handling above ran.
            when (state) {
                PlayState.IDLE -> {
                    exoplayer.playWhenReady = false
                    requireView().findViewById<PlayerView>(R.id.exo_player_view).hideController()
                }
                else -> {}
            }
        })

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            this@BrowseResourceFragment.findNavController().navigateUp()
        }

        requireView().findViewById<TextView>(R.id.tv_unlock_times_display).setOnClickListener {
            // Opens the purchase page only when skipFastClick() allows it, which limits rapid
            // repeated taps.
            if (skipFastClick()) {
                viewModel.buyDiamondUrl.transformMain(this).subscribe(
                    { url ->
                        val directions = WebviewFragmentDirections.actionGlobalWebviewFragment(3, url)
                        this.findNavController().navigate(directions)
                    },
                    { e ->
                        this.toast("伺服器問題，請稍後再試,${e.message}")
                    }
                )
            }
        }
        // Any emission hides the permanent-unlock button, whatever value it carries.
        viewModel.noForeverUnlock.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_forever).visibility = View.GONE
        }
        // A pause event of true stops playback and false resumes it.
        viewModel.pause.observe(viewLifecycleOwner) {
            val pause = it.getContentIfNotHandled()
            if (pause != null)
                exoplayer.playWhenReady = !pause
        }
        // Each unlock-confirm event is shown once as a dialog with its own title, message and
        // action.
        viewModel.unlockConfirm.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?. let { displayDialog -> displayDialog(displayDialog.title, displayDialog.message, displayDialog.action) }
        }
        // Only a true event brings back the title bar and controller area.
        viewModel.backToStart.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                if (it)
                    showFunctions()
            }
        }

        // Tapping the owner's avatar or name opens their profile, but only when the clip is not
        // the viewer's own.
        if (!args.myOwnClip) {
            requireView().findViewById<CircleImageView>(R.id.tv_media_owner_headPic).setOnClickListener {
                goProfile()
            }
            requireView().findViewById<TextView>(R.id.tv_media_owner_name).setOnClickListener {
                goProfile()
            }
        }

    }

    /**
     * Passes the member argument, which may be null, along with three fixed flags to the profile
     * destination.
     */
    private fun goProfile() {
        val directions = PersonalMainFragmentDirections.actionGlobalPersonalProfileFragment(
            true, args.member, false, true)
        this@BrowseResourceFragment.findNavController().navigate(directions)
    }

    /**
     * The message includes the resource's point cost. Confirming calls unlockClick(false) on the
     * view model.
     */
    internal fun confirm() {
        this.displayDialog("解鎖典藏", resources.getString(R.string.text_buy_diamond_reminder, args.resource.point)) {
            viewModel.unlockClick(false)
        }
    }

    /**
     * Clearing the target cancels any pending bitmap load into it.
     */
    override fun onDestroy() {
        super.onDestroy()
        Glide.with(this).clear(target)
        // The injected view model is not cleared by any ViewModelStore, so it is cleared here, and
        // the app-wide player lets go of it.
        exoplayer.removeListener(viewModel)
        viewModel.onCleared()
    }

    /**
     * Playback is paused whenever the fragment leaves the foreground, but it is not prepared again
     * on resume.
     */
    override fun onPause() {
        super.onPause()
        pauseExoplayer()
    }

    private fun pauseExoplayer() {
        exoplayer.playWhenReady = false
    }

    /**
     * Shows the title bar and controller area together; hideFunctions is its exact reverse.
     */
    fun showFunctions() {
        requireView().findViewById<ConstraintLayout>(R.id.title_container).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cl_for_controller).visibility = View.VISIBLE
    }

    fun hideFunctions() {
        requireView().findViewById<ConstraintLayout>(R.id.title_container).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cl_for_controller).visibility = View.GONE
    }

    /**
     * Requires a non-null member. The only caller is the subscribe button, which is wired only
     * inside the args.member != null check.
     */
    fun goSubscribe() {
        val directions = TicketDialogDirections.actionGlobalTicketDialog(
            TicketCategory.Subscribe(args.member!!))
        this.findNavController().navigate(directions)
    }

}
