/*
 * Fetches one page of recent posts; a non-null error goes to throwIIException first, and a null
 * result throws NullPointerException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.throwIIException

internal suspend fun fetchRecentPosts(
        page: Int,
        perPage: Int) : List<Post.Result> {
    val res = IIRequestProxy.apiInstance.getRecentPosts(page, perPage)
    res.error?.throwIIException()
    return res.result?: throw NullPointerException()
}
