/*
 * Completable transformer that both subscribes and observes on the Android main thread, so the
 * work and its completion signal stay on that thread.
 */
package com.selleren.iifans.helpers

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

internal object Main2MainCom : CompletableTransformer {
    override fun apply(it: Completable): Completable {
        return it
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
