/*
 * Ignores its Boolean input and returns the observable for the buy-record request from the shared
 * apiInstance.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.BuyRecord
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object BuyRecordStep : Function<Boolean, Observable<BuyRecord.ResponseJson>> {
    override fun apply(it: Boolean): Observable<BuyRecord.ResponseJson> {
        return IIRequestProxy.apiInstance.getBuyRecord()
    }
}
