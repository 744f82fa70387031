package com.selleren.iifans.model

import io.reactivex.functions.BiPredicate
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

/**
 * Retries while fewer than 5 attempts were made, only for HTTP errors
 * whose error body does not contain M0020.
 */
class TokenRetryPredicate : BiPredicate<Int, Throwable> {
  @Throws(IOException::class)
  override fun test(count: Int, t: Throwable): Boolean {
    Timber.e("count:$count,$t")
    // No response or body yields null, which is never false, so no retry happens. string()
    // consumes the error body.
    if (count < 5 && t is HttpException && t.response()?.errorBody()?.string()?.contains("M0020") == false)
      return true
    return false
  }
}
