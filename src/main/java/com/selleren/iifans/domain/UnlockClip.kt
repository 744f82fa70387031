/*
 * Response shape with a nullable result and error; the result pairs an integer point value with a
 * ClipResult.Result.
 */
package com.selleren.iifans.domain

object UnlockClip {

    data class ResponseJson(
            val result: InnerJson?,
            val error: ApiError?
    )

    data class InnerJson(
            val point: Int,
            val clip: ClipResult.Result
    )

}
