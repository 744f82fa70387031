/*
 * An RxJava Function that ignores its Boolean input and returns the Observable from getGiftList,
 * which it calls again on every apply.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.model.IIRequestProxy
import com.selleren.iifans.domain.GiftData

import io.reactivex.Observable
import io.reactivex.functions.Function

object GiftListBooleanFunction : Function<Boolean, Observable<GiftData.ResponseJson>> {
    override fun apply(t: Boolean) = IIRequestProxy.apiInstance.getGiftList()
}
