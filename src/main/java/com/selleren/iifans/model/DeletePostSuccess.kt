/*
 * Maps a JustMessage response to its success flag after handing any error to throwIIException; no
 * result field is read, only success.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

internal object DeletePostSuccess : Function<JustMessage.ResponseJson, Boolean> {
    override fun apply(response: JustMessage.ResponseJson): Boolean {
        if (response.error != null) response.error.throwIIException()
        return response.success
    }
}
