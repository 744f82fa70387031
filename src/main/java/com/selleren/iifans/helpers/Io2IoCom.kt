/*
 * Completable version of the io-to-io transformer: subscription, completion and error signals all
 * run on the io scheduler.
 */
package com.selleren.iifans.helpers

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.schedulers.Schedulers

internal object Io2IoCom : CompletableTransformer {
    override fun apply(it: Completable): Completable {
        return it
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }
}
