/*
 * For broadcasts whose package contains the app's package name, starts the app's launch activity
 * in a new task. It then has AlarmManager start the received intent as a one-shot activity two
 * seconds later. Other broadcasts are only logged.
 */
package com.selleren.iifans.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import timber.log.Timber

class InstallerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.e("onReceive called intent:$intent")
        if (intent.`package`?.contains("com.selleren.iifans.android") == true) {
            context.startActivity(context.packageManager.getLaunchIntentForPackage("com.selleren.iifans.android")?.apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)})
            // The right-hand side still uses the received intent, which this new name then hides.
            val intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT)
            ContextCompat.getSystemService(context, AlarmManager::class.java)?.set(AlarmManager.RTC,System.currentTimeMillis() + 2000, intent)
        }
    }
}
