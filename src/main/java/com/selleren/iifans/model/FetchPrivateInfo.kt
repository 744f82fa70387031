/*
 * Fetches the member's private info and hands any non-null error to throwIIException before
 * returning the result as received.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.throwIIException

internal suspend fun fetchPrivateInfo() : MemberApi.PrivateInfo {
    val res = IIRequestProxy.apiInstance.getPrivateInfo()
    res.error?.throwIIException()
    return res.result
}
