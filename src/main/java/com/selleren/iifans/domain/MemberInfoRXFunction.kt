/*
 * An RxJava Function bound to one memberId at construction; each apply ignores its Boolean
 * argument and returns getMemberInfoRX for that member.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.model.IIRequestProxy
import com.selleren.iifans.domain.MemberApi

import io.reactivex.Observable
import io.reactivex.functions.Function

class MemberInfoRXFunction(private val memberId: Int) : Function<Boolean, Observable<MemberApi.ResponseMember>> {
    override fun apply(t: Boolean) = IIRequestProxy.apiInstance.getMemberInfoRX(memberId)
}
