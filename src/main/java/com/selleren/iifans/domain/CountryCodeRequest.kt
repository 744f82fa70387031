/*
 * Wraps a nullable list of id, name and code entries with a nullable error.
 */
package com.selleren.iifans.domain

object CountryCodeRequest {

    data class CountryCode(
        val id: Int,
        val name: String,
        val code: String
    )

    data class Response(
        val result: List<CountryCode>?,
        val error: ApiError?
    )
}
