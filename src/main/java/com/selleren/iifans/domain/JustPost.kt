package com.selleren.iifans.domain

object JustPost {
    /**
     * Like JustMessage's response, with a nullable result string added.
     */
    data class ResponseJson(
        val success: Boolean,
        val result: String?,
        val error: ApiError?,
        val message: String
    )
}
