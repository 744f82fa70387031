/*
 * Hands any non-null error in a like response to throwIIException, then passes the whole response
 * on unchanged for downstream use.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.domain.throwIIException

import io.reactivex.functions.Function

internal object LikePostResult : Function<JustPost.ResponseJson, JustPost.ResponseJson> {
    override fun apply(response: JustPost.ResponseJson): JustPost.ResponseJson {
        response.error?.throwIIException()
        return response
    }
}
