/*
 * Hosts the signed-in main screen: it binds MainViewModel to the layout, runs a navigation graph
 * with a bottom bar, and sends push extras, installer results and local broadcasts to the right
 * screens. onCreate sets the graph, wires the bottom bar and broadcast receiver, starts the
 * view-model observers, then opens the splash screen. navigate() later replays the launch intent's
 * extras through fromNotification, and onNewIntent does the same for later intents unless they
 * carry the install action. Types 13–14 and 17–19 open chat threads, while types 8–12 emit an
 * updateEvent and open a profile. onStart registers the receiver and starts online pings and
 * version checks; onStop records last-online time and unregisters the receiver.
 */
package com.selleren.iifans.mainui

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.selleren.iifans.R
import com.selleren.iifans.chat.ChatRoomFragment
import com.selleren.iifans.chat.ChatRoomFragmentDirections
import com.selleren.iifans.chat.FirebasePath
import com.selleren.iifans.databinding.ActivityMainPageBinding
import com.selleren.iifans.di.MainPageComponent
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.domain.AgoraCallback
import com.selleren.iifans.domain.AgoraState
import com.selleren.iifans.domain.Calling
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.helpers.MyExceptionHandler
import com.selleren.iifans.helpers.MyProfileTab
import com.selleren.iifans.helpers.NOTIFICATION_TYPE_CALL_CHAT
import com.selleren.iifans.helpers.RequestState
import com.selleren.iifans.helpers.notifyDownload
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.loginui.OnNavigatePush
import com.selleren.iifans.loginui.SplashScreenFragmentDirections
import com.selleren.iifans.media.CallActivity
import com.selleren.iifans.personui.PersonalMainFragment
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.service.ApkDownloader
import com.selleren.iifans.service.CallingService
import com.selleren.iifans.service.OnAttachDownloadListener
import com.selleren.iifans.setting.CallingState
import com.selleren.iifans.setting.ChatRoom
import com.selleren.iifans.setting.LoginState
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.OnLogoutEvent
import com.selleren.iifans.setting.SettingApplication
import com.selleren.iifans.setting.updateEvent
import com.selleren.iifans.setting.upgradeApp
import com.selleren.iifans.viewmodels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt generates the Hilt_MainPageActivity base, which performs the field injection. The activity
 * is also the logout, post-splash navigation and APK download-progress callback.
 */
@AndroidEntryPoint
class MainPageActivity :
    Hilt_MainPageActivity(), OnLogoutEvent, OnNavigatePush,
    OnAttachDownloadListener {

    /**
     * Built in onCreate by setBroadcastListener. It is registered in onStart and unregistered in
     * onStop, so it only receives while the activity is started. Reading it before onCreate
     * assigns it throws, because it is lateinit.
     */
    private lateinit var broadcastReceiver: BroadcastReceiver

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Created lazily on first read with the injected factory, so the first read must come after
     * injection.
     */
    val mainViewModel: MainViewModel by viewModels { viewModelFactory }
    lateinit var mainPageComponent: MainPageComponent
    /**
     * Assigned in onCreate. The bottom-bar listener and every navigation helper read it, so none
     * of them may run earlier.
     */
    lateinit var navigationController: NavController
    /**
     * Makes sure the online-state setup in the member observer runs once per login. onLogoutClick
     * resets it so the next member emission repeats the setup.
     */
    private var isInit = false
    private lateinit var bottomNavigation: BottomNavigationView

    /**
     * Returning false when the tapped tab is already the current destination makes a re-tap do
     * nothing, so the destination is not stacked again. Any item id not listed here also returns
     * false.
     */
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            return@OnNavigationItemSelectedListener when (item.itemId) {
                R.id.destination_home -> {
                    if (navigationController.currentDestination?.id == R.id.destination_home) {
                        false
                    } else {
                        NavigationUI.onNavDestinationSelected(item, navigationController)
                    }
                }
                R.id.destination_clip -> {
                    if (navigationController.currentDestination?.id == R.id.destination_clip) {
                        false
                    } else {
                        NavigationUI.onNavDestinationSelected(item, navigationController)
                    }
                }
                R.id.destination_chat -> {
                    if (navigationController.currentDestination?.id == R.id.destination_chat) {
                        false
                    } else {
                        NavigationUI.onNavDestinationSelected(item, navigationController)
                    }
                }
                // The profile tab uses the global action instead of onNavDestinationSelected. Its
                // first argument is false, in the same position that goProfile fills with member
                // != null.
                R.id.personalProfileFragment -> {
                    if (navigationController.currentDestination?.id == R.id.personalProfileFragment) {
                        false
                    } else {
                        navigationController.navigate(
                            PersonalMainFragmentDirections.actionGlobalPersonalProfileFragment(
                                false
                            )
                        )
                        true
                    }
                }

                else -> false
            }
        }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.d("intent,$intent")
        // A null intent is dropped after logging.
        intent ?: return
        // Intents with this action are treated as PackageInstaller status callbacks. Any other
        // intent is handled as notification extras.
        if(intent.action == "com.selleren.iifans.android.PACKAGE_INSTALL"){
            intent.extras?.let {
                val status = it.getInt(PackageInstaller.EXTRA_STATUS)
                fromInstallation(status, intent.extras)
            }
            // The status message is read and logged whatever the status turned out to be.
            val message = intent.extras?.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
            Timber.e("message: $message")
        }else{
            fromNotification(intent.extras)
        }
    }

    /**
     * Only two statuses are acted on. Pending user action launches the installer's confirmation
     * intent, and success shows a toast. Every other status is only logged.
     */
    private fun fromInstallation(status: Int, extras: Bundle?) {
        Timber.e("status :$status")
        when(status){
            PackageInstaller.STATUS_PENDING_USER_ACTION->{
                val confirmationIntent = extras?.get(Intent.EXTRA_INTENT) as? Intent
                // The confirmation intent is launched only if it is a real Intent and
                // targetsOtherPackage accepts it.
                if (confirmationIntent != null && targetsOtherPackage(confirmationIntent)) {
                    // These grant flags are cleared first, so the launched activity receives none
                    // of the URI permission grants they would carry.
                    confirmationIntent.removeFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                    )
                    startActivity(confirmationIntent)
                }
            }
            PackageInstaller.STATUS_SUCCESS->{
                toast(this,"Install Success")
            }
        }
    }

    /**
     * Picks the target package from the explicit component, then from the package field, then from
     * whatever activity the intent resolves to. Returns true only if a package was found and it
     * differs from this app's own. An intent with a selector is always rejected.
     */
    private fun targetsOtherPackage(target: Intent): Boolean {
        if (target.selector != null) return false
        val targetPackage = target.component?.packageName
            ?: target.`package`
            ?: target.resolveActivity(packageManager)?.packageName
        return targetPackage != null && targetPackage != packageName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate called,savedInstanceState :$savedInstanceState,intent:$intent")
        super.onCreate(savedInstanceState)
        // The component must inject before mainViewModel is first read, since the viewModels
        // delegate builds it lazily with viewModelFactory.
        // (Hilt_MainPageActivity.onCreate has injected viewModelFactory through Hilt's ActivityC.)
        val binding: ActivityMainPageBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_main_page)
        binding.lifecycleOwner = this
        binding.mainViewModel = mainViewModel

        navigationController = findNavController(R.id.navigationHostFragment)
        // The graph is set here rather than in activity_main_page: its start (home, which needs a
        // logged-in member) is then replaced by goSplash() in the same batch and never built.
        navigationController.setGraph(R.navigation.navigation_graph)
        bottomNavigation = findViewById(R.id.bottom_navigation)
        setupNavController()
        // This must run before onStart, because appInForeground registers broadcastReceiver and
        // would fail on an unset lateinit.
        setBroadcastListener()
        setupSubscriber()
        // This runs last, so the observers and the receiver already exist when the splash screen
        // starts.
        navigation()
    }

    private fun navigation() {
        goSplash()
    }

    /**
     * The splash argument is true when the launching intent has any extras, for example a tapped
     * notification.
     */
    private fun goSplash() {
        navigationController.navigate(
            SplashScreenFragmentDirections.actionGlobalSplashScreenFragment(
                intent.extras != null
            )
        )
    }

    /**
     * Nothing happens when extras are null or the "type" extra is missing (it defaults to -1).
     * Types 13–14 and 17–19 go to chatThreads; every other type goes to byType.
     */
    private fun fromNotification(extras: Bundle?) {
        Timber.d("navigateFromNotification called,extras:$extras")
        extras ?: return
        // The signed-in user's uid is used as the numeric member id. For example, uid "123" sets
        // myId to 123, while a uid that is not a number, or no user at all, sets it to 0.
        var id = FirebaseAuth.getInstance().currentUser?.uid ?: ""
        mainViewModel.myId = id.toIntOrNull() ?: 0
        val type = extras.getInt("type", -1)
        //chatroom
        if (type == -1) return
        if (type in 13..14 || type in 17..19) {
            chatThreads(type, id, extras)
        }else{
            byType(type,extras)
        }
    }

    /**
     * First checks the back stack for a chat room. If that exact thread is already on top, it does
     * nothing. Otherwise the old chat room is removed and the thread is opened, either from the
     * wrapper carried in the extras or by fetching the thread document.
     */
    private fun chatThreads(
        type: Int,
        id: String,
        extras: Bundle,
    ) {
        val fromNotification =
            extras.getSerializable("thread") as? UserThreadWrapper
        val threadId: String = extras.getString("threadId", "") ?: ""
        Timber.d("id:$id,thread:$fromNotification,threadId:$threadId")
        // getBackStackEntry throws when no chat room is on the back stack. In that case the catch
        // skips both the duplicate check and the call-visibility check, and the code goes straight
        // to opening the thread.
        try {
            val chatroomInStack =
                navigationController.getBackStackEntry(R.id.chatRoomFragment)
            Timber.e("args ${chatroomInStack.arguments}")
            val receiverInStack =
                chatroomInStack.arguments?.getSerializable("thread") as? UserThreadWrapper
            if (receiverInStack != null) {
                // Returns only when the chat room is the current entry and it shows the same
                // thread id. A different thread, or a chat room buried lower in the stack, is
                // popped instead.
                if (chatroomInStack == navigationController.currentBackStackEntry && receiverInStack.id == threadId) {
                    return
                } else {
                    // The pop is inclusive, so the old chat room and every entry above it are
                    // removed before the new one is pushed.
                    navigationController.popBackStack(R.id.chatRoomFragment, true)
                }
            }
            // For the call-chat type, no chat room is opened while the call screen is visible.
            if (type == NOTIFICATION_TYPE_CALL_CHAT && SettingApplication.isCallActivityVisible()) {
                return
            }
        } catch (e: Exception) {
            Timber.e("could be ignored : $e")
        }
        if (fromNotification != null) {
            goPrivateThread(fromNotification)
        } else {
            // The thread document is fetched only when both the user id and the thread id are
            // non-empty. ChatThreadListener receives the activity, the thread id and the user id.
            if (id.isNotEmpty() && threadId.isNotEmpty()) {
                FirebasePath.userThreadPath(id).document(threadId).get()
                    .addOnSuccessListener(
                        ChatThreadListener(
                            this@MainPageActivity, threadId, id
                        )
                    )
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the member lookup and the navigation are cancelled once the
     * activity is destroyed. A failure from toInt() on the inviter id, from the lookup or from the
     * navigation is caught and only logged.
     */
    internal fun goPrivateThread(it: UserThreadWrapper) {
        lifecycleScope.launch {
            try {
                Timber.d("action navigation to private thread ")
                val room = ChatRoom.Private
                val member = mainViewModel.getMemberInfo(it.meta.invitedBy.toInt())
                val action =
                    ChatRoomFragmentDirections.actionGlobalChatRoomFragment(
                        it,
                        room,
                        member
                    )
                navigationController.navigate(action)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Handles profile-related pushes. Each type reads its id extra and returns when it is missing
     * (-1). It then emits the matching updateEvent, and either switches tabs on the visible
     * own-profile page or navigates to a profile. Types without a case here are ignored.
     */
    private fun byType(type: Int, extras: Bundle) {
        val navigationHostFragment =
            supportFragmentManager.findFragmentById(R.id.navigationHostFragment) ?: return
        // The first child fragment of the nav host is treated as the page currently shown.
        val fragments = navigationHostFragment.childFragmentManager?.fragments ?: return
        when (type) {
            9 -> {
                val clipId = extras.getInt("clipId", -1)
                if (clipId == -1) return
                updateEvent.onNext(ModelUpdate.ClipTransfromed(clipId))

                val nowPage = fragments.first()
                // !isNotMyself means the visible page is the user's own profile, so only the tab
                // changes and nothing new is pushed.
                if (nowPage is PersonalMainFragment && !nowPage.args.isNotMyself) {
                    nowPage.selectPage(MyProfileTab.Clip)
                } else {
                    goProfile(fromClip = true)
                }
            }
            10 -> {
                val clipId = extras.getInt("clipId", -1)
                if (clipId == -1) return
                updateEvent.onNext(ModelUpdate.ClipPublished(clipId))

                val nowPage = fragments.first()
                if (nowPage is PersonalMainFragment && !nowPage.args.isNotMyself) {
                    nowPage.selectPage(MyProfileTab.Clip)
                } else {
                    goProfile(fromClip = true)
                }
            }
            11 -> {
                val postItemId = extras.getInt("postItemId", -1)
                if (postItemId == -1) return

                updateEvent.onNext(ModelUpdate.PostUnPublished(postItemId))

                val nowPage = fragments.first()

                if (nowPage is PersonalMainFragment && !nowPage.args.isNotMyself) {
                    nowPage.selectPage(MyProfileTab.Post)
                } else {
                    goProfile()
                }
            }
            12 -> {
                val clipId = extras.getInt("clipId", -1)
                if (clipId == -1) return

                updateEvent.onNext(ModelUpdate.ClipUnlocked(clipId))

                val nowPage = fragments.first()
                if (nowPage is PersonalMainFragment && !nowPage.args.isNotMyself) {
                    nowPage.selectPage(MyProfileTab.Clip)
                    nowPage.showUnlockers(clipId)
                } else {
                    // The unlocked clip id is passed on, so the opened profile starts with
                    // fromClip true and that clip id.
                    goProfile(true, extras.getInt("clipId", -1))
                }
            }

            // If the visible page is another member's profile, two cases follow. When it belongs
            // to this memberId, only SubscribeMe is emitted. Otherwise that profile is left with
            // navigateUp, and a profile for memberId is fetched and opened.
            8 -> {
                lifecycleScope.launch {
                    try {
                        val memberId = extras.getInt("memberId", -1)
                        if (memberId == -1) return@launch
                        val nowPage = fragments.first()
                        if (nowPage is PersonalMainFragment && nowPage.args.isNotMyself) {
                            nowPage.args.member?.let {
                                if (it.id == memberId) {
                                    updateEvent.onNext(ModelUpdate.SubscribeMe(memberId))
                                    return@launch
                                }
                            }
                        }
                        if (nowPage is PersonalMainFragment && nowPage.args.isNotMyself) {
                            navigationController.navigateUp()
                        }
                        mainViewModel.getMemberInfo(memberId).let {
                            goProfile(member = it)
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }

        }
    }

    /**
     * The first argument becomes true whenever a member is given. For example, goProfile(fromClip
     * = true) navigates with false, null, clipId -1 and fromClip true, while goProfile(member = m)
     * passes true and m with clipId -1.
     */
    private fun goProfile(
        fromClip: Boolean = false,
        clipId: Int = -1,
        member: MemberApi.MemberUI? = null
    ) {
        navigationController.navigate(
            PersonalMainFragmentDirections.actionGlobalPersonalProfileFragment(
                member != null, member, clipId = clipId, fromClip = fromClip
            )
        )
    }

    /**
     * A broadcast with a non-empty "threadId" extra is treated as a chat message. Otherwise it is
     * treated as an incoming call, but only when the "calling" extra is a Calling.
     */
    private fun setBroadcastListener() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(p0: Context?, p1: Intent?) {
                Timber.d("onReceive call ${p1?.extras}")
                val threadId = p1?.getStringExtra("threadId") ?: ""
                if (threadId.isNotEmpty()) inAppMessage(threadId)
                else {
                    val calling = p1?.getSerializableExtra("calling")
                    if (calling is Calling) {
                        receiveCalling(calling)
                    }
                }
            }
        }
    }

    /**
     * Logs in to Agora with the app id and myId, then takes only the first state the Agora subject
     * emits. Only a successful login starts CallingService with the call and the current member.
     * Any other first state is dropped, and errors go to ReceiveCallingErrorLogger.
     */
    private fun receiveCalling(calling: Calling) {
        val appId = getString(R.string.agora_app_id)
        SettingApplication.the().agoraApi.login2(appId, mainViewModel.myId.toString())
        AgoraCallback.agoraSubject
            .firstOrError()
            .transformMain(this)
            .subscribe({
                if (it is AgoraState.LoginSucces) {
                    Intent(
                        this@MainPageActivity,
                        CallingService::class.java
                    ).apply {
                        action = "from main"
                        putExtra("calling", calling)
                        putExtra("member", mainViewModel.memberLivedata().value)
                    }.also { initService(it) }
                }
            }, ReceiveCallingErrorLogger)
    }

    private fun initService(intent: Intent) {
        // The comparison is strict, so API 26 itself takes the startService branch, and only 27
        // and later use startForegroundService.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    /**
     * Plays a sound and vibrates for a message that arrives while the app is open. Nothing happens
     * when the visible page is the chat room for that same thread.
     */
    private fun inAppMessage(threadId: String) {
        val navigationHostFragment =
            supportFragmentManager.findFragmentById(R.id.navigationHostFragment) ?: return
        val fragments = navigationHostFragment.childFragmentManager?.fragments ?: return
        val nowPage = fragments.first()

        if (nowPage is ChatRoomFragment && nowPage.args.thread.id == threadId) {
            return
        }

        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val sharePref = getSharedPreferences("init", Context.MODE_PRIVATE)
        // Sound plays only in normal ringer mode with its preference enabled (missing means
        // enabled). For example, in vibrate mode there is no sound but the phone still vibrates.
        if (audio.ringerMode == AudioManager.RINGER_MODE_NORMAL && sharePref.getBoolean(
                "聊天室訊息音效",
                true
            )
        ) {
            // A failure to get or play the default notification ringtone is caught and logged, so
            // the vibration below still runs.
            try {
                val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(this, notification)
                r.play()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        // Vibration runs in normal and vibrate modes but never in silent mode, and only when its
        // preference is on (missing means on).
        if (audio.ringerMode != AudioManager.RINGER_MODE_SILENT && sharePref.getBoolean(
                "聊天室訊息震動",
                true
            )
        ) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Vibrate for 300 milliseconds
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                //deprecated in API 26
                vibrator.vibrate(300)
            }
        }
    }

    /**
     * Wires the view-model observers, installs the default uncaught-exception handler, and makes
     * the diamond label open AboutDiamondsActivity.
     */
    private fun setupSubscriber() {
        mainViewModel.memberLivedata().observe(this, Observer { member ->
            //update member
            Timber.d("member data binding...")
            mainViewModel.memberType = member.memberType
            mainViewModel.myId = member.id
            mainViewModel.myHeadShot = member.headShotUrl ?: ""
            mainViewModel.myName = member.name ?: ""
            // Each member emission copies its fields into the view model before sync() runs. Null
            // name and head-shot values become empty strings.
            mainViewModel.sync()
            if (!isInit) {
                isInit = true
                // The online root is set, and last-online recorded, only on the first member
                // emission after start or logout.
                mainViewModel.setOnlineRoot(member.id)
                createMyOnlineState()
            }
        })

        mainViewModel.logoutState.observe(this, Observer { event ->
            val state = event.getContentIfNotHandled() ?: return@Observer
            Timber.d("state:$state")
            when (state) {
                is LoginState.Logout -> {
                    // The whole "init" preferences file is cleared, which also clears the chat
                    // sound and vibration switches that inAppMessage reads.
                    with(getSharedPreferences("init", Context.MODE_PRIVATE).edit()) {
                        clear()
                        apply()
                    }
                    goLoginPage()
                }
                else -> {}
            }
        })


        mainViewModel.callingAction.observe(this, Observer { event ->
            val state = event.getContentIfNotHandled() ?: return@Observer
            Timber.d("get calling action !")
            when (state) {
                is CallingState.ReadyToCall -> {
                    Intent(
                        this@MainPageActivity,
                        CallActivity::class.java
                    ).apply {
                        putExtra("calling", state.calling)
                        putExtra("state", CallingState.ToCall)
                        putExtra("member", mainViewModel.memberLivedata().value)
                    }.also { startActivity(it) }
                }
                else -> {}
            }
        })
        mainViewModel.upgradeApp.observe(this, Observer {
            it?.let { versionUpdate(it) }
        })
        // This replaces the process-wide default handler with one tied to this activity. It is set
        // again on every onCreate.
        Thread.setDefaultUncaughtExceptionHandler(
            MyExceptionHandler(
                this
            )
        )
        findViewById<TextView>(R.id.tv_diamond_property).setOnClickListener {
            startActivity(Intent(this@MainPageActivity, AboutDiamondsActivity::class.java))
        }
    }

    /**
     * A forced update builds a dialog that cannot be cancelled and whose button has no listener.
     * Its behaviour is handed to VersionUpdateShowListener, which receives the activity, the
     * dialog and the result. An optional update downloads from downloadUrl when the user confirms,
     * and does nothing if the URL is null.
     */
    fun versionUpdate(result: VersionCheck.Result) {
        Timber.e("result:$result")
        val build1: AlertDialog =
            AlertDialog.Builder(this).setTitle("安裝更新: ${result.version}").let {
                // The current version shown in the dialog is a fixed text. It is the same string
                // that appInForeground passes to checkVersion.
                val text = "目前版本:2.11.0"
                return@let if (result.forceUpdate) {
                    it.setCancelable(false).setMessage("$text\n請執行本次安裝以確保app正確執行。")
                        .setPositiveButton("更新", null).create()
                } else {
                    it.setMessage(text).setPositiveButton("更新"
                    ) { _, _ ->
                        result.downloadUrl?.let { url -> downloadApk(url) }
                    }.setNegativeButton("取消", VersionUpdateDismissListener).create()
                }
            }
        if (result.forceUpdate)
            build1.apply {
                setOnShowListener(VersionUpdateShowListener(this@MainPageActivity, this, result))
            }
        build1.show()
    }

    /**
     * This is internal so that helper classes can call it. The download runs in lifecycleScope, so
     * it stops with the activity.
     */
    internal fun downloadApk(downloadUrl: String) {
        lifecycleScope.launch {
            ApkDownloader(this@MainPageActivity).initDownload(
                    this@MainPageActivity,
                    downloadUrl
                )
        }
    }

    /**
     * Each progress callback reposts the download notification with the new percentage.
     */
    override fun onAttachmentDownloadUpdate(percent: Double) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifyDownload(
            notificationManager,
            this@MainPageActivity,
            RequestState.Progress(percent)
        )
    }

    /**
     * The onStart/onStop pair is what switches between online-pinging with the receiver
     * registered, and recording last-online with the receiver unregistered.
     */
    override fun onStart() {
        super.onStart()
        appInForeground()
    }

    override fun onStop() {
        super.onStop()
        appInBackground()
    }

    override fun onSupportNavigateUp() = navigationController.navigateUp()

    /**
     * Returning true reports the logout click as handled. Resetting isInit lets the next login
     * repeat the online-state setup.
     */
    override fun onLogoutClick(): Boolean {
        mainViewModel.logout()
        mainViewModel.updateLastOnline()
        isInit = false
        return true
    }

    private fun goLoginPage() {
        navigationController.navigate(R.id.action_to_login_flow_graph)
    }

    /**
     * setupWithNavController keeps the checked tab in step with destination changes. Setting the
     * item-selected listener afterwards replaces the one NavigationUI installed, so tab taps go
     * through mOnNavigationItemSelectedListener.
     */
    private fun setupNavController() {
        val view = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        NavigationUI.setupWithNavController(view, navigationController)
        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnNavigationItemSelectedListener(
            mOnNavigationItemSelectedListener
        )
        navigationController.addOnDestinationChangedListener(MainPageNavListener(this))
    }

    private fun createMyOnlineState() {
        mainViewModel.updateLastOnline()
    }

    /**
     * The OnNavigatePush callback. It replays the launch intent's extras as a notification, so the
     * routing can run after the splash screen instead of during onCreate.
     */
    override fun navigate() {
        fromNotification(intent.extras)
    }

    /**
     * Called from every onStart, so each start makes new subscriptions. The RxJava interval first
     * fires five minutes after subscribing, and then every five minutes.
     */
    fun appInForeground() {
        Timber.d("appInForeground")
        Observable.interval(5, TimeUnit.MINUTES).transformMain(this)
            .subscribe({
                mainViewModel.updateOnline()
            }, AppInForegroundErrorLogger)

        // The receiver only gets local broadcasts sent with the "fcm" or "calling" actions.
        val intentFilter = IntentFilter().apply {
            addAction("fcm")
            addAction("calling")
        }

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, intentFilter)

        // Each upgradeApp emission starts a version check in lifecycleScope, with the current
        // version passed in.
        upgradeApp.transformMain(this).subscribe {
            // "2.11.0" is passed as the current version, matching the text shown in the update
            // dialog.
            lifecycleScope.launch { mainViewModel.checkVersion("2.11.0") }
        }
    }

    /**
     * Wires the call, answer and hang-up labels to Realtime Database listeners. CallingReference
     * is invoked with a member id to give that member's calling node.
     */
    private fun fakeButton() {
        val firebaseDb = FirebaseDatabase.getInstance().reference
        val reference = CallingReference(firebaseDb)
        val toCallListener1 = object : ValueEventListener {
            override fun onCancelled(p0: DatabaseError) {
                Timber.e(p0.message)
            }

            // A missing or zero value at my calling node counts as the end of the call. The
            // listener then removes itself from that node.
            override fun onDataChange(p0: DataSnapshot) {
                val calling = p0.getValue(Int::class.java)
                if (calling == null || calling == 0) {
                    Timber.d("end call")
                    reference.invoke(mainViewModel.myId)
                        .removeEventListener(this)
                }
            }
        }
        val toCall = ToCallAttacher(
            this, reference, toCallListener1
        )
        findViewById<TextView>(R.id.tv_to_call).setOnClickListener(
            CallClickListener(
                this, reference, toCall
            )
        )


        // shared holders, updated by the click handlers below
        val callingOther = Ref.ObjectRef<ValueEventListener?>()
        // Ref.ObjectRef gives mutable boxes, both starting as null. IncomingCallClickListener and
        // RemoveAllListeners hold the same two boxes, so a listener stored by one can be reached
        // by the other.
        val listener: ValueEventListener? = null
        callingOther.element = listener
        val callingMe = Ref.ObjectRef<ValueEventListener?>()
        callingMe.element = listener
        val removeAllListener = RemoveAllListeners(
            this, callingMe, reference, callingOther
        )

        findViewById<TextView>(R.id.tv_receive_call).setOnClickListener(
            IncomingCallClickListener(
                this, callingOther, removeAllListener, reference, callingMe
            )
        )

        // Hang-up gets the shared cleanup and the end-of-call listener.
        findViewById<TextView>(R.id.tv_hangup).setOnClickListener(
            FakeButtonClickListener(
                this, reference, removeAllListener, toCallListener1
            )
        )

    }

    /**
     * Records last-online time and unregisters the receiver. This pairs with the registration in
     * appInForeground.
     */
    fun appInBackground() {
        Timber.d("appInBackground")
        mainViewModel.updateLastOnline()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(broadcastReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy called")
    }
}
