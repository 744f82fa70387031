/*
 * Unwraps a member response to its MemberUI result after handing any non-null error to
 * throwIIException; a null result throws NullPointerException.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.throwIIException

import io.reactivex.functions.Function

object MemberInfoRXResultFunction : Function<MemberApi.ResponseMember, MemberApi.MemberUI> {
    override fun apply(t: MemberApi.ResponseMember): MemberApi.MemberUI = t.apply { error?.let { it.throwIIException() } }.result!!
}
