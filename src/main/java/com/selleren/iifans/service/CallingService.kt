/*
 * Runs one voice or video call in the background: start intents carry an action string and a
 * Calling, and action() turns each into notifications, ringing and call-state changes. Once an
 * outgoing call connects, a timer queues one points deduction per minute. Gift sends go into the
 * same unbuffered Channel, and a single consumer coroutine handles both in turn. Results go out as
 * AgoraState events in the state LiveData. stopWithMessage ends the call and, on the caller's
 * side, posts a call-record message at most once; onDestroy computes the duration, resets the
 * shared flags and leaves the channel.
 */
package com.selleren.iifans.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.selleren.iifans.R
import com.selleren.iifans.chat.ChatThreadHelper
import com.selleren.iifans.domain.AgoraCallback
import com.selleren.iifans.domain.AgoraState
import com.selleren.iifans.domain.ApiWrapper
import com.selleren.iifans.domain.Calling
import com.selleren.iifans.domain.GiftData
import com.selleren.iifans.domain.Message
import com.selleren.iifans.domain.MessageSource
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.domain.OptionItem
import com.selleren.iifans.domain.ResourceData
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.createCallMessage
import com.selleren.iifans.helpers.createMessage
import com.selleren.iifans.helpers.deductRequestBody
import com.selleren.iifans.helpers.sendNotification
import com.selleren.iifans.media.CallActivity
import com.selleren.iifans.model.MemberRepositoryImpl
import com.selleren.iifans.setting.CallingState
import com.selleren.iifans.setting.GiftPlatform
import com.selleren.iifans.setting.IIApiException
import com.selleren.iifans.setting.SettingApplication
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

@AndroidEntryPoint
class CallingService : Hilt_CallingService() {
    /**
     * Assigned in onCreate from the application object; every invite, refuse, end, sendMSG and
     * logout call goes through it.
     */
    private lateinit var agoraApi: ApiWrapper
    /**
     * Only a start intent assigns this. connectingNotification, isVideoCall and the
     * HANG_UP_BY_MYSELF branch check isInitialized first; the other members read it directly and
     * assume a start intent has already arrived.
     */
    lateinit var calling: Calling //set from the start intent

    @Inject
    lateinit var repository: MemberRepositoryImpl

    /**
     * Becomes true on the first CONNECTING intent and stays true. It keeps the deduction loop from
     * starting twice, cancels the live1min timeout and changes which call records stopWithMessage
     * sends.
     */
    private var isConnecting = false
    /**
     * Only the TO_CALL branch sets this, so only the calling side deducts points and sends the
     * call-record message.
     */
    private var isCallOut = false
    /**
     * stopWithMessage can run several times per call (self hang-up, deduction failure, onDestroy);
     * this flag lets only the first qualifying run send the record.
     */
    private var isSend = false
    /**
     * Call length in whole seconds, worked out from base in stopWithMessage and onDestroy.
     */
    private var duration: Int = 0
    /**
     * Used as the large icon of the connecting notification. In this class it is only read there
     * and cleared in onDestroy.
     */
    internal var headPic: Bitmap? = null
    /**
     * Once set, callingRingtone returns at once, so a second ring request never creates a second
     * MediaPlayer. Nothing here resets it.
     */
    private var hasRingtone = false
    /**
     * Makes stopWithMessage play its end tone only once, even across repeated calls.
     */
    private var ringtonePlayed = false

    private var mediaPlayer: MediaPlayer? = null
    private var ringtonePlayer: Ringtone? = null

    /**
     * Parent of serviceScope. onDestroy cancels the scope, which ends the deduction loop and the
     * channel consumer.
     */
    private val serviceJob = Job()
    val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    private val binder = CallBinder()
    private var name: String = ""

    /**
     * Holds the elapsedRealtime millisecond mark taken as the call's start. Duration is computed
     * only when it has a value.
     */
    val base: BehaviorSubject<Long> = BehaviorSubject.create()

    var uid = Int.MIN_VALUE
    val compositeDisposable = CompositeDisposable()
    /**
     * A rendezvous Channel with no buffer: send suspends until listeningChannel receives, so
     * deductions and gifts run one at a time and in order.
     */
    val consumeQueue: Channel<Action> = Channel()
    /**
     * Each AgoraState is wrapped in an EventWrapper before it is posted. It is always set from
     * Main-dispatcher code in this class.
     */
    val state = MutableLiveData<EventWrapper<AgoraState>>()
    /**
     * Root database reference that reference() builds on.
     */
    val firebaseDb: DatabaseReference = FirebaseDatabase.getInstance().reference

    override fun onBind(intent: Intent?): IBinder? {
        Timber.d("onBind called")
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Timber.d("onUnbind called")
        return super.onUnbind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        agoraApi = SettingApplication.the().agoraApi
        isServiceRunning = true
        setupListener()
        listeningChannel()
    }

    /**
     * A null intent returns START_NOT_STICKY, so the system does not restart the service with
     * nothing to do. Otherwise START_REDELIVER_INTENT asks the system to deliver this intent again
     * if the process dies before the service stops.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand called intent:$intent")
        if (intent == null) {
            return Service.START_NOT_STICKY
        }
        action(intent)
        return Service.START_REDELIVER_INTENT
    }

    /**
     * Dispatches on the intent action. Actions not listed here, such as PICK_UP_BY_PUSH or BIND,
     * fall through and do nothing.
     */
    private fun action(intent: Intent) {
        when (intent.action) {
            COME_FROM_MAIN, COME_FROM_PUSH -> { //incoming call
                // Requires a Calling in the "calling" extra; the cast fails on anything else.
                val receiving = intent.getSerializableExtra("calling") as Calling
                calling = receiving
                name = receiving.callerName
                // Three activity intents that differ only in their "state" extra: full screen,
                // pick up, and receive.
                val callingChannelActivity = Intent(applicationContext, CallActivity::class.java)
                callingChannelActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                callingChannelActivity.putExtra("calling", receiving)
                callingChannelActivity.putExtra("state", CallingState.FullSreen)
                val pickUpFromFullIntent = Intent(applicationContext, CallActivity::class.java)
                pickUpFromFullIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                pickUpFromFullIntent.putExtra("calling", receiving)
                pickUpFromFullIntent.putExtra("state", CallingState.PickUpCall)
                val pickUpFromNotiIntent = Intent(applicationContext, CallActivity::class.java)
                pickUpFromNotiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                pickUpFromNotiIntent.putExtra("calling", receiving)
                pickUpFromNotiIntent.putExtra("state", CallingState.ReceiveCall)
                // PendingIntent matching ignores extras, so the distinct request codes 0, 2 and 1
                // keep these three from collapsing into one.
                val fullScreenIntent = PendingIntent.getActivity(
                        applicationContext, 0, callingChannelActivity, PendingIntent.FLAG_UPDATE_CURRENT)
                val normalIntent = PendingIntent.getActivity(applicationContext, 2, pickUpFromNotiIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                val pickupIntent = PendingIntent.getActivity(
                        applicationContext, 1, pickUpFromFullIntent, PendingIntent.FLAG_CANCEL_CURRENT)
                // Any nonzero callerMemberType counts as true here; zero is the only false case.
                val isGirl = receiving.callerMemberType != 0
                setupNotification(
                        receiving, isGirl = isGirl,
                        fullScreenIntent = fullScreenIntent, pickupIntent = pickupIntent, normalIntent = normalIntent)
                // Incoming calls ring with the device's default ringtone (see callingRingtone).
                callingRingtone(RECEIVE_CALL)
            }
            TO_CALL -> {
                val sending = intent.getSerializableExtra("calling") as Calling
                calling = sending
                name = sending.callerName
                isCallOut = true
                // The intent has only an action and the calling extra, with no component, so it
                // opens whatever activity resolves the TO_CALL action.
                val callingChannelActivity = Intent()
                callingChannelActivity.action = TO_CALL
                callingChannelActivity.putExtra("calling", sending)
                val fullIntent = PendingIntent.getActivity(applicationContext, 0, callingChannelActivity, PendingIntent.FLAG_UPDATE_CURRENT)
                setupNotification(sending, fullIntent)
            }
            // Ends ringing and the notification without sending a record here. onDestroy still
            // runs stopWithMessage for outgoing calls.
            HANG_UP -> {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
                cancelNotification()
                stopSelf()
            }
            CONNECTING -> {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
                // Only the caller deducts, and the !isConnecting check starts the per-minute loop
                // once even if CONNECTING arrives twice.
                if (isCallOut && !isConnecting) { //發起方
                    deductingActions()
                }
                isConnecting = true
                connectingNotification()
            }
            HANG_UP_BY_MYSELF -> {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
                // With no Calling there is no channel to end, so it only reports the state and
                // stops.
                if (!this::calling.isInitialized) {
                    Timber.e("might be certain error case , stop here")
                    state.value = EventWrapper(AgoraState.InviteEndByMyself)
                    cancelNotification()
                    stopSelf()
                } else {
                    inviteEnd(calling.channelId, calling.callerId.toString())
                    serviceScope.launch {
                        // Call status 3 marks a hang-up by this user.
                        stopWithMessage(AgoraState.InviteEndByMyself, 3)
                    }
                }
            }
        }
    }

    /**
     * Launched with serviceJob as its own parent. The first deduction is queued after 60 s and
     * then one each minute, until the scope is cancelled.
     */
    private fun deductingActions() {
        serviceScope.launch(serviceJob) {
            while (isActive) {
                delay(60000)
                consumeQueue.send(Action.CallPoints)
            }
        }
    }

    /**
     * Ends the call: plays the end tone once, posts status, clears the notification and always
     * calls stopSelf in finally, even if sending fails. For example, a connected caller who hangs
     * up sends status 3; it is skipped because isConnecting is true, so onDestroy later sends
     * status 1. A caller who hangs up before connecting sends 3, and the later status 2 from
     * onDestroy is dropped because isSend is set.
     */
    suspend fun stopWithMessage(status: AgoraState, callStatus: Int) {
        Timber.d("stopWithMessage called")
        if (!ringtonePlayed) {
            ringtonePlayed = true
            val resources = "android.resource://com.selleren.iifans.android/2131755008"
            val ringtoneName = Uri.parse(resources)
            ringtonePlayer = RingtoneManager.getRingtone(this, ringtoneName)
            // Plays once per service from an app resource URI.
            ringtonePlayer?.play()
        }
        state.value = EventWrapper(status)
        cancelNotification()
        Timber.d("hanging up")
        try {
            // The record is sent only by the caller, only once, and never for status 3 or 4 after
            // connecting.
            if (isCallOut && !isSend && !(isConnecting && (callStatus == 3 || callStatus == 4))) {
                isSend = true
                base.value?.let {
                    // Example: base 10_000 ms and elapsedRealtime 75_500 ms give (65_500 / 1000) =
                    // 65 seconds.
                    duration = ((SystemClock.elapsedRealtime() - it) / 1000).toInt()
                }
                // Message type 6 for a video call (callingType 1) and 5 for anything else.
                val customType = if (calling.callingType == 1) 6 else 5
                // The same random id names the local message shown at once through
                // msgListenerSubject and the server message below, so the two can be matched.
                val tempId = UUID.randomUUID().toString()
                val resourceData = ResourceData(status = callStatus)
                val msg = Message(senderId = calling.receiverId.toString(), resource = resourceData, mType = customType.toLong())
                val call = MessageWrapper(tempId, msg)
                ChatThreadHelper.msgListenerSubject.onNext(MessageSource.Add(call))
                val body = createCallMessage(messageId = tempId, roomId = calling.threadId, receiverMemberId = calling.callerId.toString(),
                        messageType = customType, channelId = calling.channelId, callStatus = callStatus, duration = duration)
                Timber.d("request body :$body")
                val result = repository.sendCallMessage(body)
                Timber.d("call message $result")
            }
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            Timber.d("final called")
            stopSelf()
        }
    }

    /**
     * runBlocking makes the caller wait until the notification is set up, so in action() it is
     * posted before ringing starts. It blocks the calling thread meanwhile.
     */
    private fun setupNotification(calling: Calling, toCallIntent: PendingIntent? = null, //發起方
                                  fullScreenIntent: PendingIntent? = null, //接收
                                  normalIntent: PendingIntent? = null,
                                  pickupIntent: PendingIntent? = null, isGirl: Boolean = false) = runBlocking {
        this@CallingService.setupNotificationInBackground(calling, fullScreenIntent, pickupIntent, normalIntent, isGirl, toCallIntent)
    }

    /**
     * Posts under the same notificationId as the ringing notification, so it replaces it. The
     * priority is low and the action button sends HANG_UP_BY_MYSELF back to this service.
     */
    fun connectingNotification() {
        if (!this::calling.isInitialized) {
            Timber.e("reconnect somehow, stopself first")
            stopSelf()
            return
        }
        val channelActivity = Intent(this, CallActivity::class.java)
        channelActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        channelActivity.putExtra("calling", calling)
        channelActivity.putExtra("state", CallingState.Connecting)
        val pendingIntent = PendingIntent.getActivity(this, 0, channelActivity, PendingIntent.FLAG_UPDATE_CURRENT)
        val stopIntent = Intent(this, CallingService::class.java)
        stopIntent.action = HANG_UP_BY_MYSELF
        // It shares request code 0 with the activity PendingIntent above, but one is an activity
        // and one a service intent, so they stay separate.
        val pendingStopIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        val descriptionText = if (calling.callingType == 1) II_FACETIME else II_VOICE
        val mNotification = NotificationCompat.Builder(applicationContext, applicationContext.getString(R.string.low_notification_channel_id))
                .setColor(ResourcesCompat.getColor(applicationContext.resources, R.color.accent, null))
                .setSmallIcon(R.drawable.icon_ii_white)
                .setContentTitle(name)
                .setContentText("${descriptionText}通話中")
                .setContentIntent(pendingIntent)
                .setLargeIcon(headPic)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .addAction(R.drawable.background_only_border_not_enabled, "結束通話", pendingStopIntent)
                .build()
        ContextCompat.getSystemService(this, NotificationManager::class.java)?.notify(notificationId, mNotification)
    }

    fun inviteAccept(channelId: String, callerId: String) {
        Timber.d("inviteAccept , channelId:$channelId, callerId:$callerId")
        agoraApi.channelInviteAccept(channelId, callerId)
    }

    fun inviteRefuse(channelId: String, callerId: String, extra: String = "") {
        agoraApi.inviteRefuse(channelId, callerId, extra = extra)
    }

    fun inviteEnd(channelId: String, personId: String) {
        agoraApi.inviteEnd(channelId, personId)
    }

    /**
     * The subscription is observed on the main thread and added to compositeDisposable, which
     * onDestroy clears.
     */
    private fun setupListener() {
        val disposable = AgoraCallback.agoraSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallingServiceSetupListenerConsumer(this), CallingServiceSetupListenerErrorConsumer.INSTANCE)
        compositeDisposable.add(disposable)
    }

    fun cancelNotification() {
        ContextCompat.getSystemService(this, NotificationManager::class.java)?.cancel(notificationId)
    }

    /**
     * The range 0..60 is inclusive, so the loop waits 61 one-second delays, about 61 s. If the
     * call still has not connected, the caller refuses the invite, then any side reports
     * CallingTimeOut and stops.
     */
    internal fun live1min() {
        serviceScope.launch {
            for (i in 0..60) {
                delay(1000)
            }
            if (!isConnecting) {
                if (isCallOut) {
                    inviteRefuse(calling.channelId, calling.callerId.toString())
                }
                state.value = EventWrapper(AgoraState.CallingTimeOut)
                cancelNotification()
                stopSelf()
            }
        }
    }

    /**
     * Returns Unit either way. Outgoing ringback sets MODE_IN_CALL and plays an app resource;
     * incoming ringing sets MODE_RINGTONE and plays the default ringtone with ringtone attributes.
     * Playback loops after an asynchronous prepare. hasRingtone is set only after setup succeeds,
     * so an exception leaves it false and a later call can try again.
     */
    fun callingRingtone(type: String, audioA: AudioAttributes? = null) = if (hasRingtone) {
        Unit
    } else {
        val audioManager = ContextCompat.getSystemService(this, AudioManager::class.java)
        Timber.d("ringtone choose type:$type")
        try {
            mediaPlayer = MediaPlayer()
            when (type) {
                TO_CALL -> {
                    audioManager?.mode = AudioManager.MODE_IN_CALL
                    if (audioA != null) {
                        mediaPlayer?.setAudioAttributes(audioA)
                    }
                    val ringtoneName = Uri.parse("android.resource://com.selleren.iifans.android/2131755009")
                    mediaPlayer?.setDataSource(this, ringtoneName)
                }
                RECEIVE_CALL -> {
                    audioManager?.mode = AudioManager.MODE_RINGTONE
                    val defaultUri = RingtoneManager.getActualDefaultRingtoneUri(applicationContext, RingtoneManager.TYPE_RINGTONE)
                    mediaPlayer?.setDataSource(applicationContext, defaultUri)
                    val aa = AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.STREAM_RING)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    mediaPlayer?.setAudioAttributes(aa)
                }
            }
            val listener = CallingServiceCallingRingtoneListener
            mediaPlayer?.isLooping = true
            mediaPlayer?.setOnPreparedListener(listener)
            mediaPlayer?.prepareAsync()
            hasRingtone = true
            Unit
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Creates a Ringtone only when ringtonePlayer is null; otherwise it replays whatever Ringtone
     * that field already holds.
     */
    fun playGiftRingtone() {
        if (ringtonePlayer == null) {
            val resources = "android.resource://com.selleren.iifans.android/2131755010"
            val ringtoneName = Uri.parse(resources)
            ringtonePlayer = RingtoneManager.getRingtone(this, ringtoneName)
        }
        ringtonePlayer?.play()
    }

    /**
     * The work runs in a serviceScope coroutine so that the final call record can be sent. A
     * connected caller sends status 1, an unconnected caller sends 2, and the receiving side sends
     * nothing.
     */
    override fun onDestroy() {
        Timber.d("onDestroy called")
        val baseTime = base.value
        baseTime?.let {
            val now = SystemClock.elapsedRealtime()
            val time = (now - it) / 1000
            duration = time.toInt()
            Timber.d("duration :$duration")
        }
        serviceScope.launch {
            if (isCallOut) {
                if (isConnecting) {
                    stopWithMessage(AgoraState.OnDestroy, 1)
                } else {
                    stopWithMessage(AgoraState.OnDestroy, 2)
                }
            }
            Timber.e("isCallOut:$isCallOut ,after sending message")
            compositeDisposable.clear()
            // These companion flags are process-wide, so they are reset here for the next call.
            isSwitchCamera = false
            isSpeakerOn = false
            isMicMute = false
            isServiceRunning = false
            headPic = null
            SettingApplication.the().mRtcEngine.leaveChannel()
            agoraApi.logout()
            super.onDestroy()
            // The scope cancellation also cancels this coroutine, but the lines after it have no
            // suspension point, so they still run.
            serviceScope.cancel()
            mediaPlayer?.release()
            mediaPlayer = null
            ringtonePlayer = null
        }
    }


    /**
     * Lets clients bound in the same process get this instance and call its methods directly.
     */
    inner class CallBinder : Binder() {
        fun getService(): CallingService {
            return this@CallingService
        }
    }


    fun updateMyPoints(points: Int) {
        repository.updateMyPoints(points)
    }


    /**
     * Adds points to the locally stored record of calling.receiverId. A missing member is skipped,
     * and errors are only logged.
     */
    fun addPoints(points: Int) {
        serviceScope.launch {
            try {
                val member = repository.findMember(calling.receiverId)
                member?.let { member ->
                    member.point += points
                    repository.insertMemberPart(member)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun isVideoCall(): Boolean {
        if (!this::calling.isInitialized) return false
        return calling.callingType == 1
    }

    /**
     * The single consumer of consumeQueue. It waits 300 ms before each receive and handles each
     * action fully before taking the next, so a gift queued during a deduction waits for it.
     */
    private fun listeningChannel() {
        serviceScope.launch {
            while (isActive) {
                delay(300)
                val action = consumeQueue.receive()
                Timber.d("action :$action")
                when (action) {
                    is Action.CallPoints -> {
                        deductPoint()
                    }
                    is Action.SendGift -> {
                        sendGift(action.gift)
                    }
                }
            }
        }
    }

    /**
     * Sending through the queue keeps gifts in order with the deduction requests.
     */
    fun giftAction(gift: OptionItem) {
        serviceScope.launch(serviceJob) {
            consumeQueue.send(Action.SendGift(gift))
        }
    }

    /**
     * Sends a message of type 4 with the gift, updates the local points from the response and
     * reports success. It then tells the other party through a type 1 command holding the gift id
     * and its points. gift.id must be non-null; a null id throws and ends in the generic failure
     * branch.
     */
    internal suspend fun sendGift(gift: OptionItem) {
        try {
            val type = if (calling.callingType == 1) GiftPlatform.FACETIME else GiftPlatform.VOICE
            val request = createMessage(roomId = calling.threadId,
                    receiverMemberId = calling.callerId, messageType = 4,
                    gift = GiftData.Gift(type, gift.id!!.toInt())) //發禮物
            val responseInfo = repository.sendMessage(request)
            Timber.d("after sendGift :$responseInfo")
            updateMyPoints(responseInfo.point)
            state.value = EventWrapper(AgoraState.SendGiftSuccess(gift, responseInfo.point))
            playGiftRingtone()
            val cmdJSON = JSONObject()
            cmdJSON.put("type", 1)
            cmdJSON.put("giftId", gift.id!!.toInt())
            cmdJSON.put("addPoints", gift.point)
            val personId = calling.callerId.toString()
            agoraApi.sendMSG(personId, cmdJSON.toString(), "")
        } catch (e: Exception) {
            // An IIApiException reports the server's message as a failed gift. An HttpException
            // whose body contains A0002 is reported as not enough diamonds. Any other error is
            // reported as a failed gift.
            if (e is IIApiException) {
                val detail = e.detail
                Timber.e(detail.message)
                val notice = detail.message
                state.value = EventWrapper(AgoraState.SendGiftFailed(notice))
                return
            } else if (e is HttpException) {
                // A missing error body becomes an empty string, which falls through to the generic
                // failure.
                val errorBody = e.response()?.errorBody()?.string() ?: ""
                if (errorBody.contains("A0002")) {
                    state.value = EventWrapper(AgoraState.SendGiftFailed("鑽石不足"))
                    Timber.e(e)
                    return
                }
            }
            Timber.e(e)
            state.value = EventWrapper(AgoraState.SendGiftFailed("系統錯誤，請稍後再試"))
        }
    }

    /**
     * Charges one minute of the call. When callerMemberType is nonzero, receiverId is charged;
     * otherwise callerId. Video calls use one endpoint and voice calls the other. If the result
     * allows another deduction, the other party gets a type 2 command with the receiver's
     * remaining points. Otherwise the call ends with error 404 and status 1, the refusal carries
     * isExhausted, and a notification is shown. Any exception ends the call the same way but sends
     * no extra and no notification.
     */
    suspend fun deductPoint() {
        try {
            var isGirl = calling.callerMemberType != 0
            val body = deductRequestBody(channelId = calling.channelId,
                senderMemberId = calling.receiverId, receiverMemberId = calling.callerId,
                deductMemberId = if (isGirl) calling.receiverId else calling.callerId)
            val result = if (calling.callingType == 1) repository.deductDiamondVideo(body)
            else repository.deductDiamondVoice(body)

            Timber.d("after deduct :$result")
            val senderLeftPoints = result.senderMemberPoint
            val receiverLeftPoints = result.receiverMemberPoint
            updateMyPoints(senderLeftPoints)
            if (result.enoughForNextDeduct) {
                val cmdJSON = JSONObject()
                cmdJSON.put("type", 2)
                cmdJSON.put("leftPoints", receiverLeftPoints)
                val personId = calling.callerId.toString()
                agoraApi.sendMSG(personId, cmdJSON.toString(), "")
            } else {
                val extra = JSONObject().apply {
                    put("isExhausted", true)
                    put("leftPoints", receiverLeftPoints)
                }
                stopWithMessage(AgoraState.OnError(404), callStatus = 1)
                inviteRefuse(channelId = calling.channelId, callerId = calling.callerId.toString(), extra = extra.toString())
                deductFailPush(isGirl)
            }
        } catch (e: Exception) {
            Timber.e(e)
            stopWithMessage(AgoraState.OnError(404), callStatus = 1)
            inviteRefuse(channelId = calling.channelId, callerId = calling.callerId.toString())
        }

    }

    /**
     * deductMe true shows a prompt to buy diamonds; false says the other party lacks points. The
     * notification opens the call's chat room.
     */
    fun deductFailPush(deductMe: Boolean) {
        val leftPointsLack = if (deductMe) "請購買鑽石" else "對方點數不足"
        val notificationManagerCompat = ContextCompat.getSystemService(this, NotificationManager::class.java)
        notificationManagerCompat?.sendNotification(this, leftPointsLack, "因鑽石不足結束通話", roomId = calling.threadId)
    }

    /**
     * Points at status/<id>/calling under the database root.
     */
    fun reference(id: Int) = firebaseDb.child("status").child(id.toString()).child("calling")

    /**
     * Mutable flags here are shared by the whole process; the string constants are the intent
     * actions that action() and callingRingtone match on.
     */
    companion object {
        var isSwitchCamera = false
        var isSpeakerOn = false
        var isMicMute = false
        var isServiceRunning = false
        const val RECEIVE_CALL = "receive call"
        const val PICK_UP_BY_PUSH = "pick up by push"
        const val HANG_UP = "hang up"
        const val HANG_UP_BY_MYSELF = "stop service"
        const val TO_CALL = "to call"
        // Every call notification uses this one id, so each new one replaces the last and
        // cancelNotification clears whichever is showing.
        const val notificationId = 94879951
        const val CONNECTING = "connecting"
        const val II_VOICE = "語音"
        const val II_FACETIME = "視訊"
        const val COME_FROM_MAIN = "from main"
        const val COME_FROM_PUSH = "from push"
        const val BIND = "bind"
    }
}
