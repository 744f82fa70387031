/*
 * Decides, for each error a retried RxJava stream emits, whether to resubscribe after a timer or
 * to pass the error on. Socket, unknown-host and HTTP errors wait mDelay seconds,
 * NullPointerExceptions with a message retry at once, and any other error ends the stream.
 */
package com.selleren.iifans.helpers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

import timber.log.Timber;

public class RetryWhenHandler implements Function<Observable<? extends Throwable>, Observable<?>> {

    private int mCount = 3;
    private long mDelay = 3;
    /**
     * Counts the retries this instance has granted across all the errors it sees, for both kinds
     * of retry.
     */
    private int counter = 0;

    public RetryWhenHandler() {}

    public RetryWhenHandler(int max){
        mCount = max;
    }

    public RetryWhenHandler(int max, long delay){
        this(max);
        mDelay = delay;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(Throwable throwable) throws Exception {

                Timber.e(throwable);

                //Retry for no-network connections.
                //Handle generic Http error.
                if( counter < mCount && (throwable instanceof UnknownHostException || throwable instanceof SocketException || throwable instanceof HttpException) ) {
                    counter++;
                    // With the defaults, the first three such errors each wait 3 seconds. The
                    // fourth error of any kind is emitted as an error.
                    return Observable.timer(mDelay, TimeUnit.SECONDS);
                }

                //Handle invalid response.
                if(counter < mCount && throwable instanceof NullPointerException && throwable.getMessage() != null){
                    counter++;
                    return Observable.timer(0, TimeUnit.SECONDS);
                }

                //Else, the exception is un-retryable.
                return Observable.error(throwable);
            }
        });
    }

}
