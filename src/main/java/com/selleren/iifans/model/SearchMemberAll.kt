/*
 * Like searchMember but without a member type; errors go to throwIIException, and a null result
 * throws NullPointerException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.throwIIException

internal suspend fun searchMemberAll(name: String, page: Int): List<MemberApi.MemberUI> {
    val memberlist = IIRequestProxy.apiInstance.searchMemberAll(name, page)

    memberlist.error?.let { it.throwIIException() }
    return memberlist.result!!
}
