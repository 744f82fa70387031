/*
 * Runs a single voice or video call screen on top of a shared Agora engine and a separately
 * running CallingService. The launching intent's Calling and CallingState are turned into the
 * string callingState. That string decides which controls show, which action is sent to the
 * service, and whether this side joins the channel at once. Setup configures the engine, then
 * builds the UI and gift panel, then checks permissions, and only then starts and binds the
 * service. After binding, the connection restores service-held toggles, syncs the call timer and
 * observes the service's AgoraState events, most of which end in endCall or show a gift. Engine
 * callbacks (join success, remote user joined or offline) arrive on this activity and push the
 * remote uid and start time back into the service.
 */
package com.selleren.iifans.media

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.AnimationDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.Chronometer
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.google.firebase.database.DatabaseReference
import com.selleren.iifans.R
import com.selleren.iifans.adapters.GiftItemsAdapter
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.domain.AgoraState
import com.selleren.iifans.domain.Calling
import com.selleren.iifans.domain.OnAgoraEngineInterface
import com.selleren.iifans.domain.OptionItem
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.dpToPx
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.toastLong
import com.selleren.iifans.helpers.updateEnlarged
import com.selleren.iifans.helpers.transformCreate
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.service.CallingService
import com.selleren.iifans.setting.CallingState
import com.selleren.iifans.setting.GiftListener
import com.selleren.iifans.setting.SettingApplication
import com.selleren.iifans.viewmodels.CallViewModel
import dagger.hilt.android.AndroidEntryPoint
import de.hdodenhof.circleimageview.CircleImageView
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import retrofit2.HttpException
import timber.log.Timber

/**
 * Receives permission results from EasyPermissions and engine events once prepareAgora registers
 * it. GiftItemsAdapter is also built with this activity, so gift selection reaches OnSelect and
 * can change selectItem.
 */
@AndroidEntryPoint
class CallActivity : Hilt_CallActivity(), EasyPermissions.PermissionCallbacks,
    OnAgoraEngineInterface, GiftListener {

    /**
     * Assigned only in onServiceConnected, so every use must be behind an isBound check; reading
     * it earlier throws because it is lateinit.
     */
    lateinit var callingService: CallingService
    /**
     * True from onServiceConnected until onServiceDisconnected; it guards every service call and
     * the unbind in onDestroy.
     */
    var isBound = false
    /**
     * Set in restSetting; if init returns early because the extras are missing or of the wrong
     * type, this and the engine stay unset and no setup runs.
     */
    private lateinit var calling: Calling
    /**
     * The application-wide engine from SettingApplication, not created here; this activity
     * configures it, joins and leaves its channel.
     */
    private lateinit var agoraEngine: RtcEngine
    /**
     * Ringing drawable, assigned only when callingUI runs and stopped by setupUI on the switch to
     * a connected state.
     */
    private lateinit var animation: AnimationDrawable
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Non-null while the purchase web fragment is attached; back press removes it before doing
     * anything else.
     */
    var webView: Fragment? = null
    /**
     * Request code for the permission prompt; onPermissionsGranted passes the returned code
     * straight back into operateEngine.
     */
    private val permissionCode = 3321
    /**
     * Remote user id, posted from onUserJoined with postValue because engine callbacks need not
     * run on the main thread; once bound, each value is copied into the service.
     */
    val uid = MutableLiveData<Int>()
    private val optionsAdapter: GiftItemsAdapter by lazy { GiftItemsAdapter(this) }
    /**
     * Gift chosen in the grid; a non-null value enables the send button, null disables it.
     */
    val selectItem = MutableLiveData<OptionItem>()
    /**
     * Holds one of "connecting", "pick up by push", "to call" or "receive call"; it is compared
     * with literal strings across this class, so every spelling must match exactly.
     */
    var callingState = ""
    /**
     * Lazy so the injected factory is read only after Hilt has filled it during super.onCreate.
     */
    private val viewModel: CallViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CallViewModel::class.java)
    }

    /**
     * Hooks the activity to the service; service work that needs the binder waits until
     * onServiceConnected.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            isBound = false
        }

        // Runs after each successful bind, so the restoring and observing below happen again
        // whenever the service is rebound.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Timber.d("onServiceConnected fragment and service are connecting ")
            callingService = (service as CallingService.CallBinder).getService()
            isBound = true
            when {
                // A uid other than Int.MIN_VALUE means the service already saw a remote user, so
                // the call is in progress and its video and toggles are restored. The single
                // switch button shows either the camera or the speaker icon, depending on call
                // type.
                callingService.uid != Int.MIN_VALUE -> {
                    if (callingService.isVideoCall()) setupRemoteVideo(callingService.uid)
                    if (CallingService.isSwitchCamera)
                        findViewById<ImageView>(R.id.call_switch_camera).setImageResource(R.drawable.ic_cameraswich_active)
                    if (CallingService.isSpeakerOn)
                        findViewById<ImageView>(R.id.call_switch_camera).setImageResource(R.drawable.ic_amplification_active)
                    if (CallingService.isMicMute) {
                        val checkBox = findViewById<CheckBox>(R.id.call_mute_button)
                        checkBox.isChecked = CallingService.isMicMute
                    }
                }
            }
            // Only outgoing calls and calls accepted from a push join the channel here; "receive
            // call" waits for the pick-up button, and "connecting" does not join from this point.
            when (callingState) {
                "pick up by push", "to call" -> joinChannel()
            }
            // Forwards every later remote uid to the service, but only while still bound.
            this@CallActivity.uid.observe(this@CallActivity, Observer {
                if (isBound) callingService.uid = it
            })
            // The service's base carries a start time in SystemClock.elapsedRealtime milliseconds,
            // the same clock Chronometer uses. onUserJoined emits into it, and this subscription
            // starts the visible timer.
            callingService.base.transformCreate(this@CallActivity).subscribe({
                Timber.d("call connecting start time :$it")
                findViewById<Chronometer>(R.id.tv_count_up_timer).base = it
                findViewById<Chronometer>(R.id.tv_count_up_timer).start()
            }, {
                Timber.e(it)
            })
            // Service events are handled only from this point on; a null event content matches no
            // branch below and is ignored.
            callingService.state.observe(this@CallActivity, observer)
        }
    }

    /**
     * Maps each service-side call event to a UI change, most often ending the call.
     */
    val observer = Observer<EventWrapper<out AgoraState>> {
        when (val content = it.getContentIfNotHandled()) {
            is AgoraState.InviteAcceptByPeer -> {
                setupUI("connecting")
                updateFGservice("connecting")
            }
            is AgoraState.ChannelJoinFailed -> {
                Timber.d("ChannelJoinFailed called")
                finishUI()
            }
            is AgoraState.CallingTimeOut -> {
                Timber.d("CallingTimeOut called")
                endCall()
            }
            is AgoraState.InviteEndByPeer -> endCall()

            is AgoraState.InviteRefusedByPeer -> {
                // Missing keys default to false, and busy wins over exhausted. Example: an extra
                // with both flags true shows the busy dialog, and the call ends only when OK is
                // pressed. With neither flag set, the call ends at once.
                val extra = content.extra
                Timber.d("extra:$extra")
                val isBusy = JSONObject(extra).optBoolean("isBusy", false)
                val isExhausted = JSONObject(extra).optBoolean("isExhausted", false)
                when {
                    isBusy -> this@CallActivity.createBusyDialog()
                    isExhausted -> {
                        toastLong("點數已用完!")
                        endCall()
                    }
                    else -> endCall()
                }
            }

            is AgoraState.InviteEndByMyself -> endCall()
            is AgoraState.OnError -> endCall()

            is AgoraState.SendGiftFailed -> {
                // Re-enables the send button that was disabled when the send started.
                findViewById<TextView>(R.id.bt_send_gift).isEnabled = true
                toast(this@CallActivity, content.msg)
            }
            is AgoraState.SendGiftSuccess -> {
                Timber.d("successful send gift")
                findViewById<TextView>(R.id.bt_send_gift).isEnabled = true
                displayGift(content.gift, true)
            }
            is AgoraState.ReceiveGift -> {
                Timber.d("receive gift")
                // The id is resolved against the view model's gift list; an id it does not know is
                // ignored without a message.
                val gift = viewModel.getGift(content.giftId)
                if (gift != null) displayGift(gift, false)
            }

            is AgoraState.PointsExhausted -> {
                this@CallActivity.toastLong("點數已用完!")
                endCall()
            }
        }
    }

    /**
     * Saves the mute flag in CallingService's companion, so a recreated activity restores it on
     * bind. Setting isChecked to the value it already has does not fire the listener again,
     * because CompoundButton only notifies on a change.
     */
    private val onCheckChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            CallingService.isMicMute = isChecked
            findViewById<CheckBox>(R.id.call_mute_button).isChecked = isChecked
            agoraEngine.muteLocalAudioStream(isChecked)
        }

    private fun canCall(
        myReference: DatabaseReference,
        personReference: DatabaseReference
    ) {
    }

    /**
     * All setup happens in init after the layout is set, because the helpers look up views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.call_page)
        init()

    }

    /**
     * Both extras must be present and of the right types; otherwise the screen stays blank and no
     * engine, service or listener work starts.
     */
    private fun init() {
        val sk = intent.extras?.get("calling")
        val state = intent?.extras?.getSerializable("state")
        if (sk !is Calling || state !is CallingState) return
        restSetting(sk, state)
    }

    /**
     * Order matters. The engine must be set up for voice or video before operateEngine may attach
     * the local preview. The views must be filled before setupListener attaches handlers to them.
     */
    private fun restSetting(calling: Calling, state: CallingState) {
        this.calling = calling
        Timber.e("state :$state")
        // Any CallingState subtype not listed is treated as an incoming ringing call.
        callingState = when (state) {
            is CallingState.Connecting -> "connecting"
            is CallingState.PickUpCall -> "pick up by push"
            is CallingState.ToCall -> "to call"
            else -> "receive call"
        }
        prepareAgora()
        setupUI(callingState)
        setupGiftDialog()
        operateEngine(permissionCode)
        setupListener()
    }

    /**
     * Registers this activity as the engine-event receiver, so join, user-joined and user-offline
     * callbacks land here.
     */
    private fun prepareAgora() {
        agoraEngine = SettingApplication.the().mRtcEngine
        SettingApplication.the().setOnAgoraEngineInterface(this)
        videoOrVoiceSetting()
        agoraEngine.enableInEarMonitoring(true)
    }

    /**
     * Type 0 is voice with the earpiece; any other value is configured as video.
     */
    private fun videoOrVoiceSetting() {
        if (this.calling.callingType == 0) {
            agoraEngine.apply {
                enableAudio()
                disableVideo()
                setEnableSpeakerphone(false)
            }
            return
        }

        setupVideoProfile()
    }

    /**
     * May run twice. Without permissions it only asks for them, and onPermissionsGranted calls it
     * again. hasPermissions checks all three, so a partial grant leads to another request rather
     * than starting the call.
     */
    private fun operateEngine(permissionCode: Int) {
        Timber.d("operateEngine called")
        when {
            hasPermissions() -> {
                if (calling.callingType == 1) {
                    setupLocalVideo()
                    // Keeps the screen on only for video calls; onDestroy clears the flag.
                    window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                // The service is started before it is bound, so unbinding in onDestroy does not by
                // itself stop it.
                updateFGservice(callingState)
                val intent = Intent(this, CallingService::class.java).apply {
                    action = "bind"
                }
                bindService(intent, connection, BIND_AUTO_CREATE)
            }
            else -> EasyPermissions.requestPermissions(
                this, "請開啟選取相簿影音權限",
                permissionCode,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Turns a call-state string into a service action. "pick up by push" is sent as "connecting",
     * only "to call" carries the Calling extra, and "hang up" stops the service outright. "receive
     * call" matches no branch, so nothing is sent.
     */
    private fun updateFGservice(callState: String) {
        when (callState) {
            "connecting", "pick up by push" -> {
                Intent(this, CallingService::class.java).apply {
                    action = "connecting"
                    startService(this)
                }
            }
            "to call" -> {
                Intent(this, CallingService::class.java).apply {
                    action = "to call"
                    putExtra("calling", calling)
                    startService(this)
                }
            }
            "stop service" -> {
                Intent(this, CallingService::class.java).apply {
                    action = "stop service"
                    startService(this)
                }
            }
            "hang up" -> {
                Intent(this, CallingService::class.java).apply {
                    action = "hang up"
                    stopService(this)
                }
            }
        }
    }

    /**
     * Lays out the screen for the given state string; unknown strings change nothing.
     */
    private fun setupUI(callState: String) {
        Timber.d("callState:$callState")

        when (callState) {
            "to call" -> {
                findViewById<Group>(R.id.receive_call_group).visibility = View.GONE
                callingUI(calling)
            }
            "receive call" -> {
                findViewById<ImageView>(R.id.call_hangup).visibility = View.GONE
                if (calling.callerMemberType != 0) findViewById<TextView>(R.id.calling_description).visibility =
                    View.VISIBLE
                callingUI(calling)
            }
            "pick up by push", "connecting" -> {
                // The ringing animation is stopped only when moving here from a different current
                // state.
                if (callingState != callState) animation.stop()
                findViewById<TextView>(R.id.calling_description).visibility = View.GONE
                // Voice calls keep the caller header visible, while video calls hide it so the
                // remote picture can fill the screen.
                when (calling.callingType) {
                    0 -> callingUI(calling)
                    else -> findViewById<ConstraintLayout>(R.id.call_layout_calling).visibility =
                        View.GONE
                }
                findViewById<ImageView>(R.id.calling_animation_view).visibility = View.GONE
                findViewById<Chronometer>(R.id.tv_count_up_timer).visibility = View.VISIBLE
                findViewById<Group>(R.id.receive_call_group).visibility = View.GONE
                findViewById<ImageView>(R.id.call_hangup).visibility = View.VISIBLE

                // Copies the root layout's current constraints, edits the hang-up button and
                // applies them back; views not touched keep their constraints.
                val set = ConstraintSet()
                set.clone(findViewById<ConstraintLayout>(R.id.root_layout))
                // move the hang-up button to the centre guideline once the call is connected
                set.connect(
                    com.selleren.iifans.android.R.id.call_hangup,
                    ConstraintSet.START,
                    R.id.guideline_vertical_2,
                    ConstraintSet.START,
                    0
                )
                set.clear(com.selleren.iifans.android.R.id.call_hangup, ConstraintSet.END)

                set.applyTo(findViewById<ConstraintLayout>(R.id.root_layout))

                findViewById<Group>(R.id.call_layout_tools).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills the caller header and starts the ringing animation. For voice calls it hides the local
     * preview and shows the shared button with the speaker icon.
     */
    private fun callingUI(calling: Calling) {
        if (calling.callingType == 0) {
            findViewById<FrameLayout>(R.id.local_video_view_container).visibility = View.GONE
            findViewById<ImageView>(R.id.call_switch_camera).setImageResource(R.drawable.ic_amplification_inactive)
        }

        findViewById<TextView>(R.id.tv_calling_type).text = when (calling.callingType) {
            0 -> "語音"
            else -> "視訊"
        }

        // thumbnail(0.05F) first shows a copy at 5% size, and the placeholder shows if loading
        // fails.
        Glide.with(this).load(calling.callerImage)
            .thumbnail(0.05F)
            .error(R.drawable.ic_person_placeholder)
            .into(findViewById<CircleImageView>(R.id.iv_calling_person))
        findViewById<TextView>(R.id.calling_person_name).text = calling.callerName

        // The ImageView's drawable must be an AnimationDrawable, or this cast throws.
        animation = findViewById<ImageView>(R.id.calling_animation_view).drawable as AnimationDrawable
        animation.start()
    }

    /**
     * Wires every control; called once, after the views have been filled.
     */
    private fun setupListener() {
        findViewById<ImageView>(R.id.call_hangup).setOnClickListener {
            stopCall()
        }
        findViewById<ImageView>(R.id.call_in_hangup).setOnClickListener {
            stopCall()
        }
        // Pick-up is ignored until bound, because accepting goes through the service in
        // onJoinChannelSuccess once the join succeeds.
        findViewById<ImageView>(R.id.call_in_pickup).setOnClickListener {
            if (!isBound) return@setOnClickListener
            joinChannel()
            updateFGservice("connecting")
            setupUI("connecting")
        }
        findViewById<ImageView>(R.id.call_switch_camera).setOnClickListener {
            // The same button switches the camera in video calls (type 1) and toggles the speaker
            // in voice calls (type 0).
            if (calling.callingType == 1) switchCamera()
            if (calling.callingType == 0) speakerOn()
        }

        findViewById<CheckBox>(R.id.call_mute_button).setOnCheckedChangeListener(onCheckChangeListener)

        findViewById<ImageView>(R.id.bt_show_gift).setOnClickListener {
            containerVisibility()
        }
        // Tapping the remote video collapses the gift panel back to height 0, the size
        // displayAnimation grows it from.
        findViewById<FrameLayout>(R.id.remote_video_view_container).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.main_layout_for_gift_dialog).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.main_layout_for_gift_dialog).layoutParams.height = 0
            findViewById<ConstraintLayout>(R.id.main_layout_for_gift_dialog).requestLayout()
        }

        // Each new selection replaces the send button's click listener, so only one is ever
        // attached. The button is disabled while a send is pending and re-enabled by the success
        // or failure event.
        this.selectItem.observe(this, Observer { item ->
            item?.let {
                findViewById<TextView>(R.id.bt_send_gift).isEnabled = true
                findViewById<TextView>(R.id.bt_send_gift).setOnClickListener {
                    findViewById<TextView>(R.id.bt_send_gift).isEnabled = false
                    sendGift()
                }
            } ?: run {
                findViewById<TextView>(R.id.bt_send_gift).isEnabled = false
            }
        })

        viewModel.memberLivedata().observe(this, Observer {
            findViewById<TextView>(R.id.tv_diamond_property).text = it.point.toString()
        })

        // Back first closes the web fragment, then the open gift panel, and only then finishes the
        // activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView != null) {
                    removeWebview()
                } else if (findViewById<ConstraintLayout>(R.id.main_layout_for_gift_dialog).visibility == View.VISIBLE) {
                    containerVisibility()

                } else {
                    finishUI()
                }
            }
        })

        findViewById<TextView>(R.id.tv_diamond_property).setOnClickListener {
            // On success, opens the web graph in fragment_container with viewType 3 and the
            // returned url. An HTTP error and any other failure show different toasts.
            viewModel.getBuyDiamondUrl().transformMain(this)
                .subscribe({ url ->
                    webView = NavHostFragment.create(R.navigation.nav_web_graph, Bundle().apply {
                        putInt("viewType", 3)
                        putString("url", url)
                    })

                    supportFragmentManager.beginTransaction().apply {
                        add(R.id.fragment_container, webView!!, "")
                        commit()
                    }
                }, { error ->
                    when (error) {
                        is HttpException -> toast(this, "請稍候點擊")
                        else -> toast(this, "網路錯誤")
                    }
                })
        }
    }

    /**
     * Toggles the gift panel. Each opening reloads the gift list and animates the height, and each
     * closing resets the height to 0 before hiding it.
     */
    private fun containerVisibility() {
        findViewById<ConstraintLayout>(R.id.main_layout_for_gift_dialog).apply {
            if (visibility == View.GONE) {
                optionsAdapter.submitList(viewModel.gifts())
                displayAnimation(this)
                visibility = View.VISIBLE
            } else {
                layoutParams.height = 0
                requestLayout()
                visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing when no gift is selected or the service is not bound; otherwise the service
     * sends the gift and reports back through the state events.
     */
    fun sendGift() {
        selectItem.value?.let {
            if (!isBound) return

            callingService.giftAction(it)
        }
    }

    /**
     * Flips the speaker flag kept in CallingService's companion, then updates the icon and the
     * engine to match, so the state survives the activity.
     */
    private fun speakerOn() {
        (!CallingService.isSpeakerOn).also { boolean ->
            when (boolean) {
                true -> {
                    findViewById<ImageView>(R.id.call_switch_camera).setImageResource(R.drawable.ic_amplification_active)
                    agoraEngine.setEnableSpeakerphone(true)
                }
                else -> {
                    findViewById<ImageView>(R.id.call_switch_camera).setImageResource(R.drawable.ic_amplification_inactive)
                    agoraEngine.setEnableSpeakerphone(false)
                }
            }
            CallingService.isSpeakerOn = boolean
        }

    }

    /**
     * The icon tracks the flipped flag, while the engine swaps cameras on every press regardless
     * of the flag.
     */
    private fun switchCamera() {
        (!CallingService.isSwitchCamera).also { boolean ->
            when (boolean) {
                true -> findViewById<ImageView>(R.id.call_switch_camera).setImageResource(R.drawable.ic_cameraswich_active)
                else -> findViewById<ImageView>(R.id.call_switch_camera).setImageResource(R.drawable.ic_cameraswich_inactive)
            }
            CallingService.isSwitchCamera = boolean
        }
        agoraEngine.switchCamera()
    }

    /**
     * Only asks the service to stop the call; it neither leaves the channel nor finishes the
     * activity itself.
     */
    private fun stopCall() {
        updateFGservice("stop service")
    }

    /**
     * Removes the observer first so no later event is handled while finishing, then leaves the
     * channel and closes the screen.
     */
    private fun endCall() {
        if (isBound) callingService.state.removeObserver(observer)
        agoraEngine.leaveChannel()
        finishUI()
    }

    fun finishUI() {
        finish()
    }

    /**
     * Clears any earlier remote view so repeated joins or rebinds do not stack renderers. The
     * local preview is rebuilt with setZOrderMediaOverlay so it draws above the full-screen remote
     * surface; uid 0 means the local user.
     */
    fun setupRemoteVideo(uid: Int) {
        if (findViewById<FrameLayout>(R.id.remote_video_view_container).childCount >= 1) {
            findViewById<FrameLayout>(R.id.remote_video_view_container).removeAllViews()
        }
        RtcEngine.CreateRendererView(this).also {
            it.setZOrderMediaOverlay(true)
            findViewById<FrameLayout>(R.id.local_video_view_container).removeAllViews()
            findViewById<FrameLayout>(R.id.local_video_view_container).addView(it)
            agoraEngine.setupLocalVideo(VideoCanvas(it, VideoCanvas.RENDER_MODE_HIDDEN, 0))
            findViewById<FrameLayout>(R.id.local_video_view_container).visibility =
                View.VISIBLE
        }

        RtcEngine.CreateRendererView(this).also {
            findViewById<FrameLayout>(R.id.remote_video_view_container).addView(it)
            agoraEngine.setupRemoteVideo(VideoCanvas(it, VideoCanvas.RENDER_MODE_HIDDEN, uid))
            findViewById<FrameLayout>(R.id.remote_video_view_container).visibility =
                View.VISIBLE
        }
    }

    /**
     * Attaches the local camera preview before joining; the startPreview result is only logged.
     */
    private fun setupLocalVideo() {
        RtcEngine.CreateRendererView(this).also {
            findViewById<FrameLayout>(R.id.local_video_view_container).addView(it)
            agoraEngine.setupLocalVideo(VideoCanvas(it, VideoCanvas.RENDER_MODE_HIDDEN, 0))
            findViewById<FrameLayout>(R.id.local_video_view_container).visibility =
                View.VISIBLE
            Timber.d(
                "setupLocalVideo start preview enter << ret : ${agoraEngine.startPreview()}"
            )
        }
    }

    /**
     * All three permissions must be granted together for a call to start.
     */
    fun hasPermissions(): Boolean {
        return EasyPermissions.hasPermissions(
            this,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Any denial stops the call. If a permission is permanently denied, the system settings dialog
     * is also offered, because the app can no longer ask.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        toast(this, "功能無法開啟")
        stopCall()
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    /**
     * Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        operateEngine(requestCode)
    }

    /**
     * The remote user leaving the channel ends the call through the service.
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        updateFGservice("stop service")
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {

    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        Timber.d("onJoinChannelSuccess called channel:$channel,uid:$uid")
        // The side that placed the call (state "to call") pushes the call to callerId and starts
        // the outgoing ringtone. (A channel-id prefix test could not tell ids 1 and 11 apart.)
        if (callingState == "to call") {
            // Any call type other than 1 is pushed as voice (0).
            viewModel.pushCall(
                calling.callerId,
                if (calling.callingType == 1) 1 else 0,
                calling.channelId,
                calling.threadId
            )
            if (isBound) {
                // Plays the ringtone as voice-call audio, and points the volume keys at the same
                // stream: through the attributes on API 26 and later, directly on older versions.
                val audioAttributes = AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL).setUsage(
                        AudioAttributes.USAGE_VOICE_COMMUNICATION
                    ).build()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    volumeControlStream = audioAttributes.volumeControlStream
                } else {
                    setVolumeControlStream(AudioManager.STREAM_VOICE_CALL)
                }
                callingService.callingRingtone("to call", audioAttributes)
            }
        }
        // Without a bound service, the receiving side cannot accept, so nothing more happens.
        if (!isBound) return
        // The side that received the call accepts the invite through the service.
        if (callingState != "to call") {
            // The peer is addressed by callerId converted to a string.
            callingService.inviteAccept(calling.channelId, calling.callerId.toString())
        }
    }

    /**
     * May run off the main thread, hence postValue and runOnUiThread. Emitting the current
     * elapsedRealtime into base starts the timer subscribed in onServiceConnected. Voice calls
     * stop before any video setup.
     */
    override fun onUserJoined(remoteUid: Int, elapsed: Int) {
        uid.postValue(remoteUid)
        if (isBound) callingService.base.onNext(SystemClock.elapsedRealtime())
        if (calling.callingType == 0) return
        runOnUiThread {
            setupRemoteVideo(remoteUid)
        }
    }

    /**
     * Unbinds but does not stop the started service, which keeps running until it is sent "stop
     * service" or "hang up".
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isBound) unbindService(connection)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Joins the Calling's channel with a null token and uid 0; the return code is only logged.
     */
    fun joinChannel() {
        val ret =
            agoraEngine.joinChannel(null, calling.channelId, "Extra Optional Data", 0)
        // if you do not specify the uid, we will generate the uid for you
        Timber.d("joinChannel enter ret :$ret")
    }

    /**
     * Video is sent at 1280x720 and 30 fps, with orientation fixed to portrait.
     */
    private fun setupVideoProfile() {
        Timber.d("setupVideoProfile called")
        agoraEngine.enableVideo()
        agoraEngine.setVideoEncoderConfiguration(
            VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_1280x720,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            )
        )
    }

    /**
     * The panel starts collapsed at height 0, and the gift grid has four columns. Change
     * animations are off so updates to a selected item do not flash. Send stays disabled until
     * something is selected.
     */
    private fun setupGiftDialog() {
        findViewById<ConstraintLayout>(R.id.main_layout_for_gift_dialog).layoutParams.height = 0
        findViewById<ConstraintLayout>(R.id.main_layout_for_gift_dialog).requestLayout()

        findViewById<RecyclerView>(R.id.gift_list).adapter = optionsAdapter
        findViewById<RecyclerView>(R.id.gift_list).layoutManager = GridLayoutManager(this, 4)
        (findViewById<RecyclerView>(R.id.gift_list).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        findViewById<TextView>(R.id.bt_send_gift).isEnabled = false
    }

    /**
     * Storing the gift triggers the selectItem observer, which enables sending.
     */
    override fun OnSelect(position: Int, gift: OptionItem) {
        Timber.d("it selected :$position, $gift")
        this.selectItem.value = gift
    }

    /**
     * Fades both hint texts to full opacity over 500 ms and schedules the group to hide.
     */
    override fun showHint() {
        findViewById<Group>(R.id.hint_group).visibility = View.VISIBLE
        val one = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.hint_buy_diamond), View.ALPHA, 1f)
        val two = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.hint_send_gift), View.ALPHA, 1f)
        AnimatorSet().apply {
            playTogether(one, two)
            duration = 500L
            start()
        }
        closeHint()
    }

    /**
     * Hides the hints after 2000 ms; lifecycleScope cancels the wait if the activity is destroyed
     * first.
     */
    private fun closeHint() {
        lifecycleScope.launch {
            delay(2000)
            findViewById<Group>(R.id.hint_group).visibility = View.GONE
        }
    }

    /**
     * Produces values from 0 to 280 dp in pixels over 300 ms, which updateEnlarged applies to the
     * panel.
     */
    private fun displayAnimation(view: View) {
        ValueAnimator.ofFloat(0f, dpToPx(view.context, 280).toFloat()).apply {
            duration = 300L
            updateEnlarged(view)
            start()
        }
    }

    /**
     * The gift banner fades in over 2000 ms, then reverses once (repeatCount 1 with REVERSE) for
     * about 4 seconds in total. It becomes visible at the start and gone at the end.
     */
    private fun displayGift(gift: OptionItem, fromMe: Boolean) {
        findViewById<TextView>(R.id.tv_gift_detail_name).text = when (fromMe) {
            true -> "送出${gift.name}禮物!"
            else -> "收到${gift.name}禮物!"
        }
        Glide.with(this).load(gift.imageResource).into(findViewById<ImageView>(R.id.iv_gift_detail_pic))
        ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.gift_container), View.ALPHA, 1f).apply {
            repeatCount = 1
            repeatMode = ValueAnimator.REVERSE
            duration = 2000L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    findViewById<ConstraintLayout>(R.id.gift_container).visibility =
                        View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    findViewById<ConstraintLayout>(R.id.gift_container).visibility =
                        View.GONE
                }
            })
        }.start()
    }

    /**
     * Not cancelable, so the call ends only when OK is pressed.
     */
    private fun createBusyDialog() {
        AlertDialog.Builder(this).setTitle("對方忙線中")
            .setMessage("請稍候再撥")
            .setPositiveButton("確定") { dialog, which ->
                endCall()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Removes the web fragment if one is attached and always clears the reference, so the next
     * back press falls through to the gift panel or finish.
     */
    fun removeWebview() {
        webView?.let {
            supportFragmentManager.beginTransaction().apply {
                remove(it)
                commit()
            }
        }
        webView = null
    }
}
