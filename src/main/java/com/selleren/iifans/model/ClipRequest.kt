/*
 * Suspends on fetching one clip by id, hands any error to throwIIException, then returns the
 * result, asserted non-null.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.throwIIException

internal suspend fun clipRequest(clipId: Int): ClipResult.Result {
    val response = IIRequestProxy.apiInstance.getClip(clipId)
    response.error?.run { this.throwIIException() }
    return response.result!!
}
