/*
 * Keeps a two-slot history in the caller's array: slot 0 holds the previous value and slot 1 the
 * current one; renewState shifts current into previous.
 */
package com.selleren.iifans.setting

class StateContainer<T>(private val array: Array<T>) {
    init {
        if (array.size != 2) {
            throw IllegalArgumentException("array can only contain two variables")
        }
    }

    fun renewState(newState: T) {
        array[0] = array[1]
        array[1] = newState
    }

    fun getPrevious() = array[0]

    fun getNow() = array[1]

    operator fun component1() = array[0]

    operator fun component2() = array[1]
}
