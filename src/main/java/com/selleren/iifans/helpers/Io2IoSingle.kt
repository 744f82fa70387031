/*
 * Single version of the io-to-io transformer: the subscription runs on io, and the success or
 * error result is delivered on io as well.
 */
package com.selleren.iifans.helpers

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.schedulers.Schedulers

internal object Io2IoSingle : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }
}
