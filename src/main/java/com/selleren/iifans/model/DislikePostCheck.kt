/*
 * Checks a JustPost response for an error, handing it to throwIIException, and otherwise passes
 * the same response object through unchanged.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

internal object DislikePostCheck : Function<JustPost.ResponseJson, JustPost.ResponseJson> {
    override fun apply(response: JustPost.ResponseJson): JustPost.ResponseJson {
        if (response.error != null) response.error.throwIIException()
        return response
    }
}
