/*
 * Sends a follow request with the given body and returns the response's success flag, turning any
 * response error into a thrown exception.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.throwIIException
import okhttp3.RequestBody

/**
 * suspend version of startFollow
 */
internal class StartFollowSuspend(private val requestBody: RequestBody) {
  suspend operator fun invoke(): Boolean {
    IIRequestProxy.apiInstance.startFollow(requestBody).run {
      if (error != null) {
        error!!.throwIIException()
      } else {
        return success
      }
    }
  }
}
