/*
 * A stateless singleton RxJava Function that ignores its Boolean input and returns the use-record
 * Observable; UseRecordResult unwraps its reply.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.UseRecord

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object UseRecordRequest : Function<Boolean, Observable<UseRecord.ResponseJson>> {
    override fun apply(it: Boolean): Observable<UseRecord.ResponseJson>
            = IIRequestProxy.apiInstance.getUseRecord()
}
