/*
 * An RxJava Function that maps a gift-list response to its result list, first handing any non-null
 * error to throwIIException; a null result throws NullPointerException.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.domain.GiftData
import com.selleren.iifans.domain.throwIIException

import io.reactivex.functions.Function

object GiftLisNCFunction: Function<GiftData.ResponseJson, List<GiftData.Result>> {
    override fun apply(t: GiftData.ResponseJson): List<GiftData.Result>{
        t.error?.let {
            it.throwIIException()
        }
        return t.result!!
    }
}
