/*
 * Completable transformer that starts the work on the io scheduler and delivers the completion or
 * error signal on the Android main thread.
 */
package com.selleren.iifans.helpers

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal object Io2MainCom : CompletableTransformer {
    override fun apply(it: Completable): Completable {
        return it
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
