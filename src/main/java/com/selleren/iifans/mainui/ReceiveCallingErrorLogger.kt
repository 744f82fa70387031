/*
 * RxJava error consumer that hands each received Throwable to Timber's error log.
 */
package com.selleren.iifans.mainui

import io.reactivex.functions.Consumer
import timber.log.Timber

object ReceiveCallingErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Timber.e(it)
    }
}
