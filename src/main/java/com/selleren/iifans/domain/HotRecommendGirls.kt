/*
 * Fetches labelled groups of members from the hot-recommend API and turns any returned ApiError
 * into an exception.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.domain.throwIIException
import com.selleren.iifans.model.IIRequestProxy

object HotRecommendGirls {
    data class ResponseJson(
        val result: List<Result>?,
        val error: ApiError?
    )

    data class Result(
        val label: String,
        val members: List<MemberApi.MemberUI>
    )
}

suspend fun hotRecommendGirls() = IIRequestProxy.apiInstance.getHotRecommendGirls().apply {
    // If the response has neither an error nor a result, result!! throws a NullPointerException.
    if(error != null)error.throwIIException()
}.result!!
