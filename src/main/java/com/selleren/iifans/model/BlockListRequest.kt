/*
 * Suspends on the block-list fetch for the given page and page size, hands any error body to
 * throwIIException, then returns the result list, asserted non-null.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.throwIIException

internal suspend fun blockListRequest(page: Int, perPage: Int): List<MemberApi.MemberUI> {
    // the first parameter keeps its default value
    val memberlist = IIRequestProxy.apiInstance.getBlockList(page = page, perPage = perPage)
    memberlist.error?.run { this.throwIIException() }
    return memberlist.result!!
}
