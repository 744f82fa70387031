/*
 * RxJava mapper that reduces a message response to its success flag, passing any reported error to
 * throwIIException before reading it.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

private object RemoveFavoriteItemMapper: Function<JustMessage.ResponseJson, Boolean> {
    override fun apply(response: JustMessage.ResponseJson): Boolean {
        response.error?.let { it.throwIIException() }
        return response.success
    }
}
