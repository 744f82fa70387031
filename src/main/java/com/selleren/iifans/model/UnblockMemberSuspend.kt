/*
 * Sends an unblock request with the given body and returns the response's success flag, rethrowing
 * any error the response carries.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.throwIIException
import okhttp3.RequestBody

internal class UnblockMemberSuspend(private val requestBody: RequestBody) {

  suspend operator fun invoke(): Boolean {
    IIRequestProxy.apiInstance.unblockMemberSuspend(requestBody).run {
      if (error != null) {
        error!!.throwIIException()
      } else {
        return success
      }
    }
  }
}
