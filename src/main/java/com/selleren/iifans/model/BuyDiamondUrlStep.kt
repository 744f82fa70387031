/*
 * An RxJava step that ignores its Boolean input and returns the buy-diamond URL request from
 * apiInstance; its Function-to-Observable shape suits flatMap.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object BuyDiamondUrlStep : Function<Boolean, Observable<JustPost.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustPost.ResponseJson> {
        return IIRequestProxy.apiInstance.getBuyDiamondURL()
    }
}
