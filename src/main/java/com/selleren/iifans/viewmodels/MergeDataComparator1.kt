/*
 * Orders message wrappers newest date first by swapping the arguments; a non-MessageWrapper
 * element throws ClassCastException.
 */
package com.selleren.iifans.viewmodels

import com.selleren.iifans.domain.MessageWrapper

private class MergeDataComparator1<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        return compareValues((o1 as MessageWrapper).data.date, (o as MessageWrapper).data.date)
    }
}
