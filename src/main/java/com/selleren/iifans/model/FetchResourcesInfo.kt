/*
 * Requests details for the given list of Ints in one call; errors go to throwIIException, and a
 * null result throws NullPointerException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ResourceDetail
import com.selleren.iifans.domain.throwIIException

internal suspend fun fetchResourcesInfo(list : List<Int>) : List<ResourceDetail> {
    val res = IIRequestProxy.apiInstance.getResourcesInfo(list)
    res.error?.throwIIException()
    return res.result?: throw NullPointerException()
}
