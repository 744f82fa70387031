/*
 * Fetches one page of a clip's unlock records by page number and page size, and returns that
 * page's list.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.throwIIException

suspend fun whoUnlockClip(
    clipId: Int,
    page: Int,
    perPage: Int
): List<ClipResult.UnlocksResult> {
    val response = IIRequestProxy.apiInstance.whoUnlockClip(clipId, page, perPage)
    response.error?.let { it.throwIIException() }
    // The !! throws NullPointerException if result is null.
    return response.result!!
}
