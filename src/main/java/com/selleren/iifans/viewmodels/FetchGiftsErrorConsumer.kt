/*
 * Logs any throwable it receives at debug level through Timber, then drops it.
 */
package com.selleren.iifans.viewmodels

import io.reactivex.functions.Consumer
import timber.log.Timber

object FetchGiftsErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.d("error $e")
    }
}
