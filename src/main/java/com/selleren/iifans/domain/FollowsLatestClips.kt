/*
 * Calls getFollowsLatestClips with no argument, hands any non-null error to throwIIException, then
 * returns result through the null-asserting !!.
 */
package com.selleren.iifans.domain

import com.selleren.iifans.model.IIRequestProxy
import com.selleren.iifans.domain.throwIIException

suspend fun followsLatestClips() = IIRequestProxy.apiInstance.getFollowsLatestClips().apply {
    if(error !=null)error.throwIIException()
}.result!!
