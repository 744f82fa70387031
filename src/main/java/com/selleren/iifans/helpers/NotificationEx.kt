package com.selleren.iifans.helpers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import com.selleren.iifans.R
import com.selleren.iifans.mainui.MainPageActivity
import com.selleren.iifans.service.ApkDownloader

/**
 * Push type MainPageActivity.fromNotification opens as a chat room; it is skipped while
 * CallActivity is on screen, which suits notices raised by a call.
 */
const val NOTIFICATION_TYPE_CALL_CHAT = 18

/**
 * Posts a notification whose tap opens MainPageActivity with extras "type" and, when given,
 * "threadId" (plus any other extras), which MainPageActivity.fromNotification reads. One
 * notification is kept per room: a new one for the same room replaces the old.
 */
fun NotificationManager.sendNotification(
    context: Context,
    title: String?,
    text: String?,
    roomId: String? = null,
    type: Int = NOTIFICATION_TYPE_CALL_CHAT,
    extras: Bundle? = null
) {
    val intent = Intent(context, MainPageActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        putExtra("type", type)
        roomId?.let { putExtra("threadId", it) }
        extras?.let { putExtras(it) }
    }
    val notificationId = (roomId ?: "$type$title$text").hashCode()
    val pendingIntent = PendingIntent.getActivity(
        context, notificationId, intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val notification = NotificationCompat.Builder(
        context, context.getString(R.string.default_notification_channel_id)
    )
        .setColor(ResourcesCompat.getColor(context.resources, R.color.accent, null))
        .setSmallIcon(R.drawable.icon_ii_white)
        .setContentTitle(title)
        .setContentText(text)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .build()
    notify(notificationId, notification)
}

private var lastDownloadPercent = -1

/**
 * Shows the app-update download in a notification (id ApkDownloader.DOWNLOAD_ID). Progress
 * carries what ApkDownloader's listener reports, a percentage from 0 to 100; the notification is
 * only updated when the whole percentage changes. At 100, or on Completed, it shows the download
 * as done.
 */
fun notifyDownload(notificationManager: NotificationManager, context: Context, state: RequestState) {
    val builder = NotificationCompat.Builder(
        context, context.getString(R.string.low_notification_channel_id)
    )
        .setColor(ResourcesCompat.getColor(context.resources, R.color.accent, null))
        .setSmallIcon(R.drawable.icon_ii_white)
        .setContentTitle(context.getString(R.string.app_name))
        .setPriority(NotificationCompat.PRIORITY_LOW)
    val percent = when (state) {
        is RequestState.Progress -> state.progressFraction.toInt().coerceIn(0, 100)
        is RequestState.Completed -> 100
    }
    if (percent == lastDownloadPercent) return
    lastDownloadPercent = percent
    if (percent < 100) {
        builder.setContentText("下載更新中 $percent%")
            .setProgress(100, percent, false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
    } else {
        builder.setContentText("下載完成")
            .setProgress(0, 0, false)
            .setOngoing(false)
            .setAutoCancel(true)
    }
    notificationManager.notify(ApkDownloader.DOWNLOAD_ID, builder.build())
}
