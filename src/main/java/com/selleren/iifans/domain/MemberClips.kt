/*
 * Returns the whole getMemberClips response rather than its result, after handing any non-null
 * error to throwIIException.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.model.IIRequestProxy
import com.selleren.iifans.domain.throwIIException

suspend fun memberClips(id: Int, page: Int, perPage: Int) = IIRequestProxy.apiInstance.getMemberClips(id, page, perPage).apply {
    if(error !=null)error.throwIIException()
}
