/*
 * Tests voice and video calls and call pushes by running the app under Robolectric, with
 * CallHostTest acting for the Android side. After each app action, host() drains the intents the
 * app started or stopped. It turns them into a CallingService controller, a CallActivity
 * controller, or a new intent for the main activity. hostUntil and pass repeat that while the
 * looper's clock moves. The far side of each call is a Peer logged into the Agora hub, whose
 * callbacks fill heard. The tests read heard, the notifications and the backend's points, pushes
 * and chat rooms to check both ends.
 */
package com.selleren.iifans

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.selleren.iifans.media.CallActivity
import com.selleren.iifans.mainui.MainPageActivity
import com.selleren.iifans.service.CallingService
import io.agora.NativeAgoraAPI
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Base of the call and push tests. Robolectric starts no service and opens no activity the app asks for, so
 * [host] plays Android's part for them: started CallingService intents reach one CallingService (made on the
 * first start or bind, as BIND_AUTO_CREATE does, and destroyed once stopped and unbound), started CallActivity
 * intents open a CallActivity (destroyed once it finishes), MainPageActivity intents reach the running one
 * (singleTask). The other member is a [Peer] on the Agora stand-in hub.
 */
abstract class CallHostTest : AppTest() {
    /**
     * Null while no CallingService exists; host clears it once it destroys the service, which is
     * what runningService exposes.
     */
    private var service: ServiceController<CallingService>? = null
    /**
     * Set when the app asks for the service to stop, and reset for each new service, so a stop
     * request from an earlier service never ends the next one.
     */
    private var serviceStopped = false
    /**
     * Counts up across all starts, so each onStartCommand gets a new startId as it would from
     * Android.
     */
    private var startId = 0
    /**
     * The controller of the latest CallActivity. It is kept after destroy so tests can check
     * isDestroyed, and stays null until the app first opens a call screen.
     */
    var call: ActivityController<CallActivity>? = null
    val callActivity: CallActivity get() = call!!.get()
    /**
     * Every peer made through peer() is logged out after the test.
     */
    private val peers = ArrayList<Peer>()
    val appId: String get() = app.getString(R.string.agora_app_id)
    val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun grantCallPermissions() {
        // Granted before each test, so the shadow reports these permissions as held whenever the
        // app checks them.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun endHostedCall() {
        // The call screen is torn down first, then the service, and the wait ensures
        // CallingService itself no longer reports running before the next test. Peers leave last.
        call?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        service?.let {
            it.destroy()
            waitFor("the call service gone") { !CallingService.isServiceRunning }
        }
        peers.forEach { it.leave() }
    }

    fun peer(account: Int) = Peer(account.toString()).also { peers += it }

    /**
     * Makes the service once on demand and registers its binder, so any bindService for
     * CallingService receives this instance's onBind result.
     */
    private fun service(): CallingService = (service ?: Robolectric.buildService(CallingService::class.java).create().also {
        service = it
        serviceStopped = false
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CallingService::class.java),
            it.get().onBind(null))
    }).get()

    val runningService: CallingService? get() = service?.get()

    /** One round of the Android host for what the app asked it to start or stop. */
    fun host() {
        val shadow = shadowOf(app)
        while (true) {
            val started = shadow.nextStartedService ?: break
            // Starts carrying the BIND action are passed over here; every other start reaches
            // onStartCommand with the next startId.
            if (started.component?.className == CallingService::class.java.name && started.action != CallingService.BIND)
                service().onStartCommand(started, 0, ++startId)
        }
        // Stop requests only set the flag; the actual destroy waits until the end of this round,
        // when connections are checked.
        while (shadow.nextStoppedService != null) serviceStopped = true
        while (true) {
            val started = shadow.nextStartedActivity ?: break
            when (started.component?.className) {
                CallActivity::class.java.name -> {
                    // The service is made before the activity, so a CallActivity that binds during
                    // setup finds it.
                    service()
                    call = Robolectric.buildActivity(CallActivity::class.java, started).setup()
                }
                // runCatching covers a scenario never launched (an unset lateinit) as well as a
                // closed one. A live main activity gets the intent through onNewIntent; otherwise
                // the intent launches a new scenario and activity is updated to it.
                MainPageActivity::class.java.name -> if (runCatching { scenario.state }.getOrNull().let { it != null && it != Lifecycle.State.DESTROYED }) scenario.onActivity {
                    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, started)
                } else {
                    scenario = androidx.test.core.app.ActivityScenario.launch(started)
                    scenario.onActivity { activity = it }
                }
            }
        }
        // A CallActivity that called finish() is driven through pause, stop and destroy, as
        // Android would do.
        call?.let { if (it.get().isFinishing && !it.get().isDestroyed) it.pause().stop().destroy() }
        service?.let {
            // Destroyed only when stopped, by request or by itself, and with no connection left
            // bound. Clearing service then lets the next start make a new instance.
            if ((serviceStopped || shadowOf(it.get()).isStoppedBySelf) && shadow.boundServiceConnections.isEmpty()) {
                it.destroy()
                service = null
            }
        }
    }

    /**
     * host runs before each check, so every 100 ms round of waitFor serves what the app asked for.
     */
    fun hostUntil(what: String, condition: () -> Boolean) = waitFor(what) { host(); condition() }

    /** Lets [seconds] pass on the main looper's clock (the call's timers run on it), the host serving. */
    fun pass(seconds: Long) {
        // Moves one looper second at a time with a host round after each, so starts and stops from
        // timers firing midway are served. For example, pass(61) crosses a one-minute mark.
        repeat(seconds.toInt()) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            host()
        }
    }

    /**
     * A missing extra becomes an empty string, so the joined text can end in spaces, which is why
     * a caller trims it before comparing.
     */
    fun Notification.text(): String = listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT, Notification.EXTRA_BIG_TEXT)
        .joinToString(" ") { extras.getCharSequence(it)?.toString() ?: "" }

    /**
     * The last posted match wins, so a notification posted again for a later call state is found.
     */
    fun notification(text: String): Notification? = notifications.lastOrNull { it.text().contains(text) }

    /** Taps a notification's content or one of its actions, as the system does. */
    fun tap(notification: Notification, action: String? = null) {
        // For an action, the first one whose title equals action is used; if none matches, first
        // throws.
        val intent = if (action == null) notification.contentIntent
        else notification.actions.first { it.title.toString() == action }.actionIntent
        intent.send()
        // Sending the PendingIntent only records the start, so a host round follows at once to
        // serve it.
        host()
    }

    /** Logs in, then leaves the app (its screen is gone). */
    fun loginAndLeave() {
        loginToHome()
        // Afterwards no main activity is alive, so a later MainPageActivity intent makes host
        // launch a new scenario.
        scenario.close()
    }

    fun callView(id: Int): View = callActivity.findViewById(id)

    /** From Home, the member's name on their post in the feed opens their profile. */
    fun openProfileFromFeed(name: String) {
        waitFor("$name in the feed") { postName(name) != null }
        postName(name)!!.performClick()
        waitAt(R.id.personalProfileFragment)
        // Waiting for a click listener on video_clicking_area makes sure the profile has finished
        // binding before a test taps it.
        waitFor("$name's profile") { activity.findViewById<View>(R.id.video_clicking_area)?.hasOnClickListeners() == true }
    }

    /** Taps the shown view whose text is [text]. */
    fun clickText(text: String) {
        // Depth-first from the window's decor view. The first TextView that is shown, clickable
        // and has exactly this text wins; if none is found, the !! below throws.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown && v.isClickable) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(activity.window.decorView)!!.performClick()
    }

    private fun postName(name: String): View? {
        // Only children laid out in the list count, so the post must be on screen; this returns
        // null while list_vertical is absent.
        val list = activity.findViewById<RecyclerView>(R.id.list_vertical) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_post_fragment_name) }
            .firstOrNull { it?.text?.toString() == name }
    }

    /**
     * Null when no dialog is showing; otherwise the title and message joined by one space, for
     * example "鑽石不足！ 前往購買鑽石".
     */
    fun dialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { d ->
        listOfNotNull(d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle), d.findViewById<TextView>(android.R.id.message))
            .joinToString(" ") { it.text.toString() }
    }

    /** The other member's device: logged into the hub as [account], keeping what it hears. */
    inner class Peer(val account: String) : NativeAgoraAPI.CallBack() {
        val api = NativeAgoraAPI()
        val heard = ArrayList<String>()
        /**
         * Set by an incoming invite or by call(); accept, refuse and send all use these two
         * fields.
         */
        var channel = ""
        var from = ""
        var invite = JSONObject()
        /**
         * The peer's own media engine, so accept and call join the channel as a device would.
         */
        private val rtc = RtcEngine.create(app, appId, object : IRtcEngineEventHandler() {})

        init {
            api.callbackSet(this)
            // Logging in at construction puts the peer on the hub before the app sends its invite.
            api.login2(appId, account, "_no_need_token", 0, "", 15, 12)
        }

        override fun onInviteReceived(channelID: String, account: String, uid: Int, extra: String) {
            // Keeps the invite's extra as JSON, so tests can read callerId, callingType and
            // threadId from it.
            channel = channelID; from = account; invite = JSONObject(extra); heard += "invite"
        }
        /**
         * Each callback appends one tag to heard; a refusal keeps its extra, and instant messages
         * are stored as received.
         */
        override fun onInviteAcceptedByPeer(channelID: String, account: String, uid: Int, extra: String?) { heard += "accept" }
        override fun onInviteRefusedByPeer(channelID: String, account: String, uid: Int, extra: String) { heard += "refuse $extra" }
        override fun onInviteEndByPeer(channelID: String, account: String, uid: Int, extra: String) { heard += "end" }
        override fun onMessageInstantReceive(account: String, uid: Int, msg: String) { heard += msg }

        /** Answers the invite: joins the media channel, then accepts. */
        fun accept() {
            rtc.joinChannel(null, channel, "", 0)
            api.channelInviteAccept(channel, from, 0, null)
        }

        fun refuse(extra: String) = api.channelInviteRefuse(channel, from, 0, extra)

        /** Calls [callee] as the app's invite would, in [channelId]. */
        fun call(callee: Int, channelId: String, extra: String) {
            // from becomes the callee, so send later messages the member being called.
            channel = channelId; from = callee.toString()
            rtc.joinChannel(null, channelId, "", 0)
            api.channelInviteUser2(channelId, callee.toString(), extra)
        }

        fun send(msg: String) = api.messageInstantSend(from, 0, msg, "")

        fun leave() {
            rtc.leaveChannel()
            api.logout()
        }
    }
}

class CallTest : CallHostTest() {

    /** 小安 (500 points) calls Lily (60 a minute) from her profile until she answers. */
    private fun videoCallToLily(): Peer {
        // Lily's peer must be on the hub before the app invites account 11.
        val lily = peer(11)
        loginToHome()
        openProfileFromFeed("Lily")
        clickText("通話")
        click(R.id.video_clicking_area)
        // Both halves are needed: host has opened CallActivity, and the invite has reached Lily.
        hostUntil("CallActivity calling") { call != null && lily.heard.contains("invite") }
        hostUntil("the 撥打中 notification") { notification("撥打中") != null }
        return lily
    }

    @Test
    fun videoCallFromProfileIsAnsweredChargedAndHungUp() {
        val lily = videoCallToLily()
        assertEquals(1, lily.invite.getInt("callerId"))
        assertEquals(listOf("invite"), lily.heard)
        // The backend must have recorded exactly one facetime push, to member 11.
        assertEquals(listOf("facetime 11"), backend.callPushes.map { "${it.kind} ${it.callee}" })

        lily.accept()
        hostUntil("the call connected") { callView(R.id.tv_count_up_timer).visibility == View.VISIBLE }
        assertEquals("Lily 視訊通話中", notification("通話中")!!.text().trim())
        // 61 seconds of looper time cross the first minute, so 小安's 500 points should drop to 440,
        // with Lily's 1260 both on the backend and in the message she hears.
        pass(61)
        hostUntil("the first minute charged") { backend.member(1)!!.point == 440 }
        assertEquals(1260, backend.member(11)!!.point)
        waitFor("Lily told her points") { lily.heard.any { it.contains("\"leftPoints\":1260") } }
        hostUntil("the points on screen") { (callView(R.id.tv_diamond_property) as TextView).text == "440" }

        callView(R.id.call_hangup).performClick()
        // Hanging up must reach Lily as end and leave the service destroyed by host, and so leave
        // runningService null.
        hostUntil("the call ended on both sides") { lily.heard.contains("end") && runningService == null }
        assertTrue(callActivity.isDestroyed)
        val record = lily.invite.getString("threadId")
        hostUntil("the call record in the room") { callRecords(record).isNotEmpty() }
        // An answered call leaves exactly one record in the room, with mType 6 and status 1.
        assertEquals("6 1", callRecords(record).single())
    }

    /**
     * Keeps messages whose mType is 5 or more, formatted as "mType status"; a room unknown to the
     * backend gives an empty list.
     */
    private fun callRecords(roomId: String) = backend.rooms[roomId]?.messages?.values
        ?.filter { (it["mType"] as Long) >= 5 }?.map { "${it["mType"]} ${(it["resource"] as Map<*, *>)["status"]}" } ?: emptyList()

    @Test
    fun refusedCallShowsTheBusyDialog() {
        val lily = videoCallToLily()
        lily.refuse("{\"isBusy\":true}")
        hostUntil("the busy dialog") { dialogText() == "對方忙線中 請稍候再撥" }
    }

    @Test
    fun unansweredVoiceCallFromChatRoomEndsAfter61Seconds() {
        val lily = peer(11)
        // With no main activity left, tapping the push notification must go through host to launch
        // the chat room afresh.
        loginAndLeave()
        val room = backend.chatFrom(11, 1, "打給我")
        PushTest.push(app, mapOf("type" to "13", "threadId" to room, "title" to "Lily", "body" to "打給我"))
        tap(notification("打給我")!!)
        waitAt(R.id.chatRoomFragment)
        click(R.id.iv_right_menu_personal_page)
        click(R.id.voice_clicking_area)
        hostUntil("CallActivity calling") { call != null && lily.heard.contains("invite") }
        assertEquals(0, lily.invite.getInt("callingType"))
        hostUntil("the 撥打中 notification") { notification("撥打中") != null }
        // 62 looper seconds run past 61. Lily then hears a refuse, and the room gets a record with
        // mType 5 and status 2.
        pass(62)
        hostUntil("the call ended") { callActivity.isDestroyed && lily.heard.any { it.startsWith("refuse") } }
        hostUntil("the call record in the room") { callRecords(room).isNotEmpty() }
        assertEquals("5 2", callRecords(room).single())
    }

    @Test
    fun tooFewPointsShowTheNoDiamondDialog() {
        peer(11)
        // 50 points is below the 60 charged per minute for Lily, so the dialog appears and no call
        // screen is ever opened.
        backend.member(1)!!.point = 50
        loginToHome()
        openProfileFromFeed("Lily")
        clickText("通話")
        click(R.id.video_clicking_area)
        hostUntil("the no-diamond dialog") { dialogText() == "鑽石不足！ 前往購買鑽石" }
        assertEquals(null, call)
    }

    @Test
    fun pointsRunningOutEndTheCall() {
        // 100 points pay for one minute: 100 − 60 = 40 is short of a second minute. The call
        // therefore ends, Lily hears isExhausted, and the record's length starts with 01:0.
        backend.member(1)!!.point = 100
        val lily = videoCallToLily()
        lily.accept()
        hostUntil("the call connected") { callView(R.id.tv_count_up_timer).visibility == View.VISIBLE }
        // Waiting until base holds a value makes the 61 seconds count from the start of timing.
        hostUntil("the call timer started") { runningService!!.base.hasValue() }
        pass(61)
        hostUntil("the call ended") { callActivity.isDestroyed && lily.heard.any { it.contains("isExhausted") } }
        assertEquals(40, backend.member(1)!!.point)
        assertTrue(notification("因鑽石不足結束通話") != null)
        val room = lily.invite.getString("threadId")
        hostUntil("the call record in the room") { callRecords(room).isNotEmpty() }
        val record = backend.rooms[room]!!.messages.values.single { (it["mType"] as Long) >= 5 }
        val length = (record["resource"] as Map<*, *>)["description"] as String
        assertTrue("call length $length", length.startsWith("01:0"))
    }

    @Test
    fun inCallMuteCameraGiftAndBuyDiamonds() {
        val lily = videoCallToLily()
        lily.accept()
        hostUntil("the call connected") { callView(R.id.tv_count_up_timer).visibility == View.VISIBLE }
        // The checks read the state of the app's own engine right after each tap.
        val engine = app.mRtcEngine
        callView(R.id.call_mute_button).performClick()
        assertTrue(engine.localAudioMuted)
        callView(R.id.call_switch_camera).performClick()
        assertEquals(false, engine.frontCamera)

        callView(R.id.bt_show_gift).performClick()
        val gifts = callView(R.id.gift_list) as RecyclerView
        hostUntil("the gifts") { gifts.childCount > 0 }
        gifts.getChildAt(0).performClick()
        callView(R.id.bt_send_gift).performClick()
        hostUntil("the gift sent") { lily.heard.any { it.contains("\"giftId\":1") } }
        // The first gift costs 10 points: 500 − 10 = 490.
        assertEquals(490, backend.member(1)!!.point)

        callView(R.id.tv_diamond_property).performClick()
        // The diamond count opens a web view inside the call screen. Back must remove it from
        // fragment_container while the call keeps running.
        hostUntil("the web view") { callActivity.webView?.isResumed == true }
        callActivity.onBackPressedDispatcher.onBackPressed()
        hostUntil("back in the call") { callActivity.supportFragmentManager.fragments.none { it.isAdded && it.id == R.id.fragment_container } }
        assertEquals(false, callActivity.isFinishing)
    }

    /** Mia receives 小安's video call push and answers it from the notification. */
    private fun answerIncomingCall(): Peer {
        val xiaoAn = peer(1)
        loginToHome("0933000222")
        // A channel name ending in the current epoch seconds. The peer calls first, so the invite
        // is already waiting on the hub when the push arrives.
        val channel = "112${System.currentTimeMillis() / 1000}"
        val invite = JSONObject().put("callingType", 1).put("callerImage", "${backend.baseUrl}/files/m1.jpg")
            .put("callerName", "小安").put("callerId", 1).put("callerMemberType", 0).put("threadId", "room_1_12")
        xiaoAn.call(12, channel, invite.toString())
        PushTest.push(app, mapOf("channelId" to channel, "calling" to invite.toString()))
        // The notification must carry a full-screen intent before 接聽 is tapped.
        hostUntil("the incoming call notification") { notification("來電中")?.fullScreenIntent != null }
        tap(notification("來電中")!!, "接聽")
        hostUntil("the accept") { xiaoAn.heard.contains("accept") }
        return xiaoAn
    }

    @Test
    fun incomingCallPushRingsAndIsAnswered() {
        val xiaoAn = answerIncomingCall()
        // Sent as 小安 over instant messaging once the call is up; the screen must show it as a
        // gift.
        xiaoAn.send("{\"type\":1,\"giftId\":2,\"addPoints\":30}")
        hostUntil("the gift shown") { (callView(R.id.tv_gift_detail_name) as TextView).text == "收到愛心禮物!" }
    }

    @Test
    fun incomingCallDeclinedFromTheNotification() {
        val xiaoAn = peer(1)
        loginToHome("0933000222")
        val channel = "112${System.currentTimeMillis() / 1000}"
        val invite = JSONObject().put("callingType", 0).put("callerName", "小安").put("callerId", 1)
            .put("callerMemberType", 0).put("threadId", "room_1_12")
        xiaoAn.call(12, channel, invite.toString())
        PushTest.push(app, mapOf("channelId" to channel, "calling" to invite.toString()))
        hostUntil("the incoming call notification") { notification("來電中") != null }
        // Declining from the notification must end the call for the caller and leave no service.
        tap(notification("來電中")!!, "拒絕")
        hostUntil("the call ended for the caller") { xiaoAn.heard.contains("end") && runningService == null }
    }

    @Test
    fun ongoingCallNotificationReopensAndEndsTheCall() {
        val xiaoAn = answerIncomingCall()
        // Back closes only the call screen. The 通話中 notification then reopens it, and host builds
        // a new CallActivity controller for it.
        callActivity.onBackPressedDispatcher.onBackPressed()
        hostUntil("the call screen closed") { callActivity.isDestroyed }
        tap(notification("通話中")!!)
        hostUntil("the call screen again") { !callActivity.isDestroyed }
        assertEquals(View.VISIBLE, callView(R.id.tv_count_up_timer).visibility)
        // The same notification's 結束通話 action must end the call on both sides and destroy the
        // service.
        tap(notification("通話中")!!, "結束通話")
        hostUntil("the call ended") { xiaoAn.heard.contains("end") && callActivity.isDestroyed && runningService == null }
    }
}
