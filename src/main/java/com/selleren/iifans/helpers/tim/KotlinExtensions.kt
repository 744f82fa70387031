/*
 * Adds up selector results as Long; empty iterables give 0.
 */
package com.selleren.iifans.helpers.tim

fun <T> Iterable<T>.sumbyLong(selector: (T) -> Long): Long {
    var sum = 0L
    for (element in this) {
        sum = sum.plus(selector(element))
    }
    return sum
}
