package com.selleren.iifans.adapters

import java.text.SimpleDateFormat
import java.util.TimeZone

import timber.log.Timber

/**
 * Input containing 'Z' is read as UTC, up to the seconds (the fraction is not read). Failures are
 * logged and return an empty string.
 */
internal fun String.toFormalDate(): String {
    val fm = if (this.contains('Z')) {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
    } else {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    }
    val fmtOut = SimpleDateFormat("yyyy/MM/dd")
    return try {
        fmtOut.format((fm.parse(this)))
    } catch (e: Exception) {
        Timber.e(e)
        ""
    }
}
