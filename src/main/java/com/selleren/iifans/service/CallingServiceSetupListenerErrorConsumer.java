/*
 * Logs each Throwable it receives at error level through Timber, serving as an RxJava error
 * callback. It keeps no state, so it is shared as the single INSTANCE.
 */
package com.selleren.iifans.service;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class CallingServiceSetupListenerErrorConsumer implements Consumer<Throwable> {
    public static final CallingServiceSetupListenerErrorConsumer INSTANCE = new CallingServiceSetupListenerErrorConsumer();

    private CallingServiceSetupListenerErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
