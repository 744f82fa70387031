/*
 * Gift API response holding a nullable Result list and ApiError, plus a Gift naming a GiftPlatform
 * and id.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.setting.GiftPlatform

object GiftData {

    data class ResponseJson(
        val result: List<Result>?,
        val error: ApiError?
    )

    data class Result(
        val id: Int,
        val name: String,
        val point: Int,
        val iconUrl: String
    )

    data class Gift(val sendType: GiftPlatform, val id: Int)
}
