/*
 * Hands any non-null error in a logout response to throwIIException, then passes the whole
 * response on unchanged rather than extracting a field.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.throwIIException

import io.reactivex.functions.Function

internal object LogoutResult : Function<JustMessage.ResponseJson, JustMessage.ResponseJson> {
    override fun apply(response: JustMessage.ResponseJson): JustMessage.ResponseJson {
        response.error?.throwIIException()
        return response
    }
}
