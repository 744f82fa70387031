/*
 * Holds a paged post response (a total count, nullable results and a nullable error); each result
 * is a serializable recycler item that toggles its own like.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.adapters.RecyclerItemInt
import java.io.Serializable

object Post {

    data class ResponseJson(
        val pageInfo: PageInfo,
        val result: List<Result>?,
        val error: ApiError?)

    data class PageInfo(val totalCount: Int)

    data class Result(
        var member: MemberApi.MemberUI,
        val itemType: Int,
        val description: String?,
        val imageSource: String,
        val videoSource: String,
        val creationDate: String,
        var likeCount: Int,
        override val id: Int,
        var feel: Int,
        val active: Boolean,
        val lock: Boolean
    ) :
        RecyclerItemInt, Serializable {

        /**
         * A positive feel counts as liked: feel 1 with likeCount 5 becomes 0 and 4, while feel 0
         * with likeCount 5 becomes 1 and 6.
         */
        fun changeLike() {
            if (feel > 0) {
                feel--
                likeCount--
            } else {
                feel++
                likeCount++
            }
        }
    }
}
