package com.selleren.iifans.domain

object HotRecommendGirls {
    data class ResponseJson(
        val result: List<Result>?,
        val error: ApiError?
    )

    /**
     * Each label groups its own list of members.
     */
    data class Result(
        val label: String,
        val members: List<MemberApi.MemberUI>
    )
}
