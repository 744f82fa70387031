/*
 * Models a purchase-history reply: an optional list of purchase entries and an optional error.
 */
package com.selleren.iifans.domain

object BuyRecord {
  data class ResponseJson(
    val result: List<Result>?,
    val error: ApiError?
  )

  data class Result(
    val transactionId: String,
    val price: Int,
    val diamond: Int,
    val payWay: String,
    val payTime: String
  )
}
