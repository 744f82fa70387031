package com.selleren.iifans.viewmodels

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Errors are only logged. Passing this as onError stops RxJava from reporting them as unhandled.
 */
internal object ThreadChangeErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
