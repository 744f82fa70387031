/*
 * Forwards targetType to getFollowsLatestClips, hands any non-null error to throwIIException, then
 * returns result, which throws NullPointerException when it is null.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.model.IIRequestProxy
import com.selleren.iifans.domain.throwIIException

suspend fun followsLatestClipsByType(targetType:Int) = IIRequestProxy.apiInstance.getFollowsLatestClips(targetType).apply {
    if(error !=null)error.throwIIException()
}.result!!
