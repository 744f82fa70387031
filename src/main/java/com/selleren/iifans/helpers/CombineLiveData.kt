/*
 * Merges two LiveData sources into one value. It caches the latest value from each source, and
 * when either emits it recomputes its own value from both caches with the combining function.
 */
package com.selleren.iifans.helpers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombineLiveData<T, K, S>(source1: LiveData<T>,
                               source2: LiveData<K>, private val comine: (T?, K?) -> S)
    : MediatorLiveData<S>() {
    private var data1: T? = null
    private var data2: K? = null

    /**
     * Until a source emits, its cache stays null, so the combining function must accept null on
     * either side.
     */
    init {
        super.addSource(source1) {
            data1 = it
            value = comine(data1, data2)
        }
        super.addSource(source2) {
            data2 = it
            value = comine(data1, data2)
        }
    }

    /**
     * The two sources are fixed at construction, and adding or removing any other source throws.
     */
    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun <S : Any?> removeSource(toRemote: LiveData<S>) {
        throw UnsupportedOperationException()
    }
}
