/*
 * Requests one page of a person's posts and returns the API response as is.
 */
package com.selleren.iifans.model

internal suspend fun fetchPersonPosts(
        personId: Int,
        page: Int,
        perPage: Int) = IIRequestProxy.apiInstance.getPersonPosts(personId, page, perPage)
