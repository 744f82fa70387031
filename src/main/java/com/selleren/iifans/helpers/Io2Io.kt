/*
 * Shared, stateless transformer that subscribes an Observable on the io scheduler and also
 * delivers its events on io.
 */
package com.selleren.iifans.helpers

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

internal object Io2Io : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }
}
