/*
 * Fetches posts for the given id list in one suspending call; any error goes to throwIIException,
 * and a null result without an error fails the non-null assertion.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.throwIIException

class CertainPosts(
    private val postIds: List<Int>
) {
    suspend operator fun invoke(): List<Post.Result> {
        val response = IIRequestProxy.apiInstance.certainPosts(postIds)
        if (response.error != null) {
            response.error.throwIIException()
        }
        return response.result!!
    }
}
