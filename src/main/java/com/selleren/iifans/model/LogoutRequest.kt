/*
 * A stateless singleton RxJava Function that ignores its Boolean input and returns the logout
 * Observable; LogoutResult checks its reply.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object LogoutRequest : Function<Boolean, Observable<JustMessage.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustMessage.ResponseJson>
            = IIRequestProxy.apiInstance.logout()
}
