/*
 * Error handler that discards every throwable it receives, null included.
 */
package com.selleren.iifans.viewmodels

import io.reactivex.functions.Consumer

object ProgressbarErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // errors are ignored
    }
}
