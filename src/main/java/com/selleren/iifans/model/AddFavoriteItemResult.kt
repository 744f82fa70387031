/*
 * Reduces an add-favorite response to its success flag, first handing any non-null error to
 * throwIIException.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.throwIIException

import io.reactivex.functions.Function

object AddFavoriteItemResult : Function<JustMessage.ResponseJson, Boolean> {
    override fun apply(response: JustMessage.ResponseJson): Boolean {
        if (response.error != null) {
            response.error.throwIIException()
        }
        return response.success
    }
}
