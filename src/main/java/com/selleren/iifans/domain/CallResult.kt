/*
 * Models a call response with a success flag, a message, an optional points-and-deduction result
 * and an optional error.
 */
package com.selleren.iifans.domain

object CallResult {
  data class ResponseJson(
    val success: Boolean,
    val result: Result?,
    val error: ApiError?,
    val message: String
  )

  data class Result(
    val senderMemberPoint: Int,
    val receiverMemberPoint: Int,
    val enoughForNextDeduct: Boolean
  )
}
