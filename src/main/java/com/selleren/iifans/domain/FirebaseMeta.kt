/*
 * Turns a last-online time in epoch milliseconds into an OnlineState and shows it on a dot view
 * and a minutes label. asOnlineState measures the minutes since that instant, and
 * displayOnlineState maps the resulting state to view visibilities and label text.
 */
package com.selleren.iifans.domain

import android.view.View
import android.widget.TextView

import com.selleren.iifans.domain.OnlineState.Offline
import com.selleren.iifans.domain.OnlineState.OnlineBefore
import com.selleren.iifans.domain.OnlineState.OnlineNow

import org.threeten.bp.Duration
import org.threeten.bp.Instant

fun Long.asOnlineState(): OnlineState = this.let {
    // toMinutes truncates, so 6 min 59 s ago gives 6, and a future timestamp gives zero or a
    // negative count that falls into the first branch.
    val mins = Duration.between(Instant.ofEpochMilli(it), Instant.now()).toMinutes()
    when {
        mins <= 6 -> OnlineNow
        // The branch above takes 6, so this covers 7 to 60; for example, 30 minutes gives
        // OnlineBefore(30).
        mins in 6..60 -> OnlineBefore(mins.toInt())
        else -> Offline
    }
}

inline fun displayOnlineState(lastTimeOnline: Long?, onlineDot: View, lastOnlineMins: TextView) = lastTimeOnline
    ?.asOnlineState()?.run {
        when (this) {
            is OnlineNow -> {
                onlineDot.visibility = View.VISIBLE
                lastOnlineMins.visibility = View.GONE
            }
            is OnlineBefore -> {
                onlineDot.visibility = View.GONE
                lastOnlineMins.visibility = View.VISIBLE
                // Counts below 1 are shown as 1.
                val minsStr = if (this.mins > 0) this.mins else 1
                lastOnlineMins.text = String.format("%d分鐘", minsStr)
            }
            is Offline -> {
                onlineDot.visibility = View.GONE
                lastOnlineMins.visibility = View.GONE
            }
        }
    } ?: run {
    // A null timestamp only hides the dot; the minutes label keeps whatever visibility and text it
    // had.
    onlineDot.visibility = View.GONE
}
