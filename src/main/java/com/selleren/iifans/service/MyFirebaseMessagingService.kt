package com.selleren.iifans.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selleren.iifans.R
import com.selleren.iifans.domain.AgoraCallback
import com.selleren.iifans.domain.AgoraState
import com.selleren.iifans.domain.Calling
import com.selleren.iifans.helpers.sendNotification
import com.selleren.iifans.model.source.local.SharedPrefStorage
import com.selleren.iifans.setting.SettingApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * Single wake lock tag, so every acquisition uses the same name.
 */
const val wakeLock = "wakelock:MyFirebaseMessagingService"

/**
 * Receives the server's pushes. Data keys: "type" (the notification type MainPageActivity's
 * fromNotification switches on), "threadId", "clipId", "postItemId", "memberId", "title",
 * "body"; a call push carries "channelId" and "calling" (the caller's invite JSON, as
 * Calling.toJsonString writes it).
 * - Call push: local broadcast "calling" with the Calling for MainPageActivity; when no screen
 *   is listening, signs in to signalling and starts CallingService "from push".
 * - Chat push (types 13, 14, 17-19): local broadcast "fcm" with the threadId, which plays the
 *   in-app sound; when no screen is listening, a notification.
 * - Any other push: a notification whose tap hands the data to MainPageActivity.
 * Pushes that arrive while no member is stored are dropped.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // The token is read again and sent with the next login request.
        Timber.d("onNewToken")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        Timber.d("onMessageReceived data:$data")
        val myId = SharedPrefStorage(this).myId
        if (myId == 0) return

        val channelId = data["channelId"]
        if (!channelId.isNullOrEmpty()) {
            receiveCalling(Calling.parseJson(channelId, data["calling"] ?: "{}"), myId)
            return
        }

        val type = data["type"]?.toIntOrNull() ?: -1
        val threadId = data["threadId"]
        val title = remoteMessage.notification?.title ?: data["title"] ?: getString(R.string.app_name)
        val body = remoteMessage.notification?.body ?: data["body"] ?: data["message"]

        if ((type in 13..14 || type in 17..19) && !threadId.isNullOrEmpty()) {
            val delivered = LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("fcm").putExtra("threadId", threadId))
            if (delivered) return
        }

        val extras = Bundle()
        data.forEach { (key, value) ->
            when (key) {
                "type", "threadId", "title", "body", "message" -> Unit
                else -> value.toIntOrNull()?.let { extras.putInt(key, it) } ?: extras.putString(key, value)
            }
        }
        ContextCompat.getSystemService(this, NotificationManager::class.java)
            ?.sendNotification(this, title, body, roomId = threadId, type = type, extras = extras)
    }

    private fun receiveCalling(calling: Calling, myId: Int) {
        // The invite JSON leaves out the callee, which is this member.
        if (calling.receiverId == 0) calling.receiverId = myId
        wakeUp()
        val delivered = LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("calling").putExtra("calling", calling))
        if (delivered) return

        // No screen is listening: sign in to signalling as MainPageActivity does, then let
        // CallingService ring.
        val appId = getString(R.string.agora_app_id)
        val context = applicationContext
        AgoraCallback.agoraSubject
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it is AgoraState.LoginSucces) {
                    Intent(context, CallingService::class.java).apply {
                        action = CallingService.COME_FROM_PUSH
                        putExtra("calling", calling)
                    }.also { intent ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(intent)
                        } else {
                            context.startService(intent)
                        }
                    }
                }
            }, { Timber.e(it) })
        SettingApplication.the().agoraApi.login2(appId, myId.toString())
    }

    /**
     * Turns the screen on for an incoming call for a few seconds.
     */
    @Suppress("DEPRECATION")
    private fun wakeUp() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
        powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, wakeLock
        ).acquire(WAKE_TIME)
    }

    companion object {
        private const val WAKE_TIME = 10_000L
    }
}
