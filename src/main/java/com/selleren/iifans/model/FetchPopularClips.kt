/*
 * Fetches popular clips by passing recent_days and take unchanged; a non-null error goes to
 * throwIIException, and a null result raises NullPointerException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.throwIIException

internal suspend fun fetchPopularClips(
        recent_days: Int,
        take: Int) : List<ClipResult.Result> {
    val res = IIRequestProxy.apiInstance.getPopularClips(recent_days, take)
    res.error?.throwIIException()
    return res.result?: throw NullPointerException()
}
