/*
 * Builds CallingService's high-priority call notification on a new thread, then makes the service
 * foreground with it and calls live1min. The suspend function returns once the thread starts. The
 * intents given decide the content: the three incoming-call intents together add a full-screen
 * intent and two actions, and toCallIntent adds outgoing-call text.
 */
package com.selleren.iifans.service

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.selleren.iifans.R
import com.selleren.iifans.domain.Calling
import com.selleren.iifans.helpers.isValidSource
import timber.log.Timber

suspend fun CallingService.setupNotificationInBackground(
    calling: Calling,
    fullScreenIntent: PendingIntent?,
    pickupIntent: PendingIntent?,
    normalIntent: PendingIntent?,
    isGirl: Boolean,
    toCallIntent: PendingIntent?
) {
    val mediaType: String
    // A callingType of 1 picks the first label, and any other value, including unknown types,
    // picks the second.
    if (calling.callingType == 1) {
        mediaType = "視訊"
    } else {
        mediaType = "語音"
    }
    // loading the caller image blocks, so the notification is built on its own thread
    Thread(Runnable {
        val builder = NotificationCompat.Builder(applicationContext, applicationContext.getString(R.string.important_notification_channel_id)).setColor(ResourcesCompat.getColor(applicationContext.resources, R.color.accent, null)).setSmallIcon(R.drawable.icon_ii_white).setContentTitle(calling.callerName).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory("call").setAutoCancel(true)
        if (fullScreenIntent != null && pickupIntent != null && normalIntent != null) {
            val stopIntent = Intent(this, CallingService::class.java)
            stopIntent.action = "stop service"
            // FLAG_CANCEL_CURRENT with request code 0 discards any earlier pending intent for this
            // stop action before a new one is made.
            val stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT)
            var text = mediaType + "\u901a\u8a71\u4f86\u96fb\u4e2d..."
            if (isGirl) {
                text = text + "\n" + getString(R.string.call_fee_reminder)
            }
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(text)).setContentIntent(normalIntent).setFullScreenIntent(fullScreenIntent, true).addAction(R.drawable.background_only_border_not_enabled, "\u63a5\u807d", pickupIntent).addAction(R.drawable.background_only_border_not_enabled, "\u62d2\u7d55", stopPendingIntent)
        }
        // This is set after the block above, so when both kinds of intent are given, this content
        // intent replaces normalIntent.
        if (toCallIntent != null) {
            builder.setContentText(mediaType + "\u901a\u8a71\u64a5\u6253\u4e2d...").setContentIntent(toCallIntent)
        }
        if (calling.callerImage.isValidSource()) {
            try {
                val futureTarget: FutureTarget<Bitmap> = Glide.with(this).asBitmap().load(calling.callerImage).submit()
                // get() blocks until Glide decodes the bitmap. A failure is only logged, and the
                // notification goes out without a large icon.
                headPic = futureTarget.get()
                builder.setLargeIcon(headPic)
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
        val notification = builder.build()
        startForeground(CallingService.notificationId, notification)
        live1min()
    }).start()
}
