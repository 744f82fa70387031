/*
 * RxJava trigger that ignores its Boolean input and returns the ticket package request Observable,
 * whose response type is what MyTicketsInfoRxMapper accepts.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ChatResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

private object MyTicketsInfoRxTrigger : Function<Boolean, Observable<ChatResponse.ChatPackageInfoResponse>> {
    override fun apply(it: Boolean): Observable<ChatResponse.ChatPackageInfoResponse> {
        return IIRequestProxy.apiInstance.myTicketsInfoRX()
    }
}
