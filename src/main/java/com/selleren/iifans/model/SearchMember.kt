/*
 * Searches members of one type by name for a given page, returning the list after handing any
 * reported error to throwIIException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.throwIIException

internal suspend fun searchMember(memberType: Int, name: String, page: Int): List<MemberApi.MemberUI> {
    val memberlist = IIRequestProxy.apiInstance.searchMember(memberType, name, page)

    memberlist.error?.let { it.throwIIException() }
    return memberlist.result!!
}
