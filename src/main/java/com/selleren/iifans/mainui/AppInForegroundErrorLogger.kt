/*
 * Logs every Throwable it receives at error level through Timber, for use as an Rx error consumer.
 */
package com.selleren.iifans.mainui

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object AppInForegroundErrorLogger : Consumer<Throwable> {

  override fun accept(it: Throwable) {
    Timber.e(it)
  }

}
