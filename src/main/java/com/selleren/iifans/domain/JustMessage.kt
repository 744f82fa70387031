/*
 * Response shape for calls that return a success flag, an optional ApiError and a message.
 */
package com.selleren.iifans.domain

object JustMessage {
    data class ResponseJson(
        val success: Boolean,
        val error: ApiError?,
        val message: String
    )
}
