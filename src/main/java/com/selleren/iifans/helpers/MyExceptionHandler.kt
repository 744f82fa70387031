package com.selleren.iifans.helpers

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.selleren.iifans.mainui.MainPageActivity
import timber.log.Timber

/**
 * Crash handler set by MainPageActivity: logs the crash, schedules MainPageActivity to start
 * again shortly, finishes the activity, then hands the crash on to the handler that was in place
 * before (on a device that one ends the process).
 */
class MyExceptionHandler(private val activity: Activity) : Thread.UncaughtExceptionHandler {

    private val previousHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler().let {
            // A recreated activity installs a new handler; keep chaining to the original one.
            if (it is MyExceptionHandler) it.previousHandler else it
        }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Timber.e(throwable, "uncaught exception on ${thread.name}")
        try {
            val context = activity.applicationContext
            val intent = Intent(context, MainPageActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            val pendingIntent = PendingIntent.getActivity(
                context, RESTART_REQUEST, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            alarmManager?.set(AlarmManager.RTC, System.currentTimeMillis() + RESTART_DELAY, pendingIntent)
            activity.finish()
        } catch (e: Exception) {
            Timber.e(e)
        }
        previousHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        private const val RESTART_REQUEST = 4401
        private const val RESTART_DELAY = 1000L
    }
}
