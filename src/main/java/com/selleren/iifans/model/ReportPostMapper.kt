/*
 * RxJava mapper that reduces a report response to its success flag, with any reported error handed
 * to throwIIException first.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.throwIIException
import io.reactivex.functions.Function

private object ReportPostMapper: Function<JustMessage.ResponseJson, Boolean> {
    override fun apply(response: JustMessage.ResponseJson): Boolean {
        response.error?.let { it.throwIIException() }
        return response.success
    }

}
