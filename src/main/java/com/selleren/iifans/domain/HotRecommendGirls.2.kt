package com.selleren.iifans.domain

import com.selleren.iifans.domain.throwIIException

/**
 * The error is checked before the result is unwrapped with a non-null assertion.
 */
suspend fun hotRecommendGirls() = IIRequestProxy.apiInstance.getHotRecommendGirls().apply {
    if(error != null)throwIIException(error)
}.result!!
