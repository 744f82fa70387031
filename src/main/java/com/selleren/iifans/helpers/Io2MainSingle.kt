/*
 * Single transformer that subscribes on the io scheduler and delivers the single success value or
 * the error on the Android main thread.
 */
package com.selleren.iifans.helpers

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal object Io2MainSingle : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
