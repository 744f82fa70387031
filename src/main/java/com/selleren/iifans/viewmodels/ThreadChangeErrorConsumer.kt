/*
 * Logs each throwable it receives at error level through Timber.
 */
package com.selleren.iifans.viewmodels

import io.reactivex.functions.Consumer
import timber.log.Timber

object ThreadChangeErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t)
    }
}
